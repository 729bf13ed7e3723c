/*
 * Total model for ten-minute buckets; its constructor sets the inherited TIME_STEP to 600.
 */
package com.daltadex.button.model;

public class TotalData10MinsModel extends TotalDataModel {

    public TotalData10MinsModel() {
        super();
        TIME_STEP = 600;
    }
}
