package com.daltadex.button;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

/**
 * The id tables of the first commit hold numbers that aapt must give the shipped resources too.
 */
public class ResourceIdsTest {

	@Test
	public void styleablesAndAttrsKeepTheirIds() throws Exception {
		int checked = 0;
		// Every public field of ResourceIds must have a same-named field in R.styleable; getField
		// throws NoSuchFieldException otherwise, which fails the test.
		for (Field f : ResourceIds.class.getFields()) {
			Field r = R.styleable.class.getField(f.getName());
			if (f.getType() == int[].class) {
				assertArrayEquals(f.getName(), (int[]) f.get(null), (int[]) r.get(null));
				checked++;
			} else {
				assertEquals(f.getName(), f.getInt(null), r.getInt(null));
			}
		}
		// Only the int[] tables are counted, so dropping one of the 19 tables from ResourceIds
		// fails here even though the plain int entries still match.
		assertEquals(19, checked);
	}

	@Test
	public void shippedDrawablesKeepTheirIds() throws Exception {
		// R's drawable ids sit in a nested class, found by its simple name among R's member
		// classes.
		for (Class<?> type : R.class.getClasses()) {
			if (!type.getSimpleName().equals("drawable")) {
				continue;
			}
			for (Field r : type.getFields()) {
				try {
					Field f = ButtonDrawableIds.class.getField(r.getName());
					assertEquals(r.getName(), f.getInt(null), r.getInt(null));
				} catch (NoSuchFieldException e) {
					// a drawable that ButtonDrawableIds does not name keeps the id aapt gives it
				}
			}
		}
	}
}
