package com.amap.api.services.geocoder;

/**
 * Stand-in for the AMap search SDK's RegeocodeAddress: the address found for a point.
 */
public final class RegeocodeAddress {
	private final String city;

	RegeocodeAddress(String city) {
		this.city = city;
	}

	/** The name of the city, as the weather city table gives it. */
	public String getCity() {
		return city;
	}
}
