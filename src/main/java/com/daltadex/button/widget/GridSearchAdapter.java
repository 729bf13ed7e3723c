package com.daltadex.button.widget;

import com.daltadex.button.info.DogBreedTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The dog breeds of DogBreedTable shown in a NineGridView, filtered by the letters of their code
 * (the pinyin initials, e.g. "bj-myq"): a breed passes when its code without hyphens starts with
 * the letters, case ignored. Positions are positions in the filtered list.
 */
public class GridSearchAdapter {

	private final NineGridView gridView;
	private final List<String[]> items = new ArrayList<String[]>();

	public GridSearchAdapter(NineGridView gridView) {
		this.gridView = gridView;
		// Starts with every breed, since an empty prefix matches all codes.
		filter("");
	}

	/**
	 * Keeps the breeds whose code starts with the letters and redraws the grid.
	 */
	public void filter(String letters) {
		// Only the typed letters are lower-cased; the codes are compared as stored.
		String prefix = letters == null ? "" : letters.toLowerCase();
		items.clear();
		for (String entry : DogBreedTable.breedTable) {
			// Each entry is id_code_name: field 0 is parsed as the id, field 1 is the code, field
			// 2 is the display name.
			String[] fields = entry.split("_");
			// Hyphens are dropped, so "bjm" matches "bj-myq".
			if (fields[1].replace("-", "").startsWith(prefix)) {
				items.add(fields);
			}
		}
		gridView.onDataChanged();
	}

	public int getCount() {
		return items.size();
	}

	/**
	 * The position of the breed with this display name, or -1.
	 */
	public int indexOfName(String name) {
		for (int i = 0; i < items.size(); i++) {
			// If names repeat, the first match wins.
			if (items.get(i)[2].equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The breed id (DogBreedTable's leading number).
	 */
	public int getId(int position) {
		return Integer.parseInt(items.get(position)[0]);
	}

	/**
	 * The display name.
	 */
	public String getLabel(int position) {
		return items.get(position)[2];
	}

	/**
	 * The code in upper case, e.g. "BJ-MYQ".
	 */
	public String getCode(int position) {
		return items.get(position)[1].toUpperCase();
	}
}
