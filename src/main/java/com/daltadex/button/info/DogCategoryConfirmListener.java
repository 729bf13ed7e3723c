/*
 * Applies the breed chosen in the category grid: on button 0 with a selection, it writes the
 * breed's label, code and id into the dog record, uploads it, and copies that breed's bundled
 * picture over the dog's avatar file; the panel then closes.
 */
package com.daltadex.button.info;

import java.io.File;

import com.daltadex.button.avator.AvatorStorage;
import com.daltadex.button.support.AppAssets;
import com.daltadex.button.support.DeviceImageFiles;
import com.daltadex.button.widget.OnItemClickListener;

class DogCategoryConfirmListener implements OnItemClickListener {
	
	final DogCategoryFragment fragment;
	
	DogCategoryConfirmListener( DogCategoryFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick( int buttonID )
	{
		// A selectedIndex of -1 means nothing is selected, so confirming only closes the panel.
		if( buttonID == 0 && fragment.selectedIndex != -1 )
		{
			String category = fragment.gridAdapter.getLabel( fragment.selectedIndex );
			
			String name = fragment.dogInfo.getName();
			String oldCat = fragment.dogInfo.getCategory();
			
			// A name equal to the old breed is treated as a default and follows the new breed; a
			// custom name is kept.
			if( name.equals( oldCat ) )
			{
				fragment.dogInfo.setName( category );
			}
			
			String code = fragment.gridAdapter.getCode( fragment.selectedIndex );
			fragment.dogInfo.setCategoryLetter( code );
			
			fragment.dogInfo.setCategory( category );
			// The category index stored is the breed id getId returns for the selected
			// position.
			int catIndex = fragment.gridAdapter.getId( fragment.selectedIndex );
			fragment.dogInfo.setCategoryIndex( new StringBuilder().append( catIndex ).toString() );
			fragment.dogInfo.setSyncFlag( 0 );
			fragment.dogModelManager.deleteAndUpload( fragment.dogInfo );
			
			// copy avator
			DeviceImageFiles.copyStream( 
					AppAssets.getFileInputStream( fragment.context, "dog/" + fragment.dogInfo.getCategoryIndex() + ".jpg" ), 
					new File( fragment.context.getFilesDir(), AvatorStorage.buildFileName( 2, fragment.dogInfo.getId() )));
		}
		
		fragment.dismissPanel();
	}
	
}
