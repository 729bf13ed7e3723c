/*
 * Gives Gson a TypeToken for List<SportDataItemModel>, because a generic list type cannot be
 * written as a class literal.
 */
package com.daltadex.button.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SportDataItemListType extends TypeToken<List<SportDataItemModel>> {
    final SportDataModel sportData;
    
    SportDataItemListType(SportDataModel sportData) {
        super();
        this.sportData = sportData;
    }
}
