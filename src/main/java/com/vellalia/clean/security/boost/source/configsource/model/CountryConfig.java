package com.vellalia.clean.security.boost.source.configsource.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Country theme read from "belief/country", and also carried inside the service config. It is
 * kept as the stored theme; whichever of the two arrives last remains.
 */
public class CountryConfig implements Serializable {
    @SerializedName("country")
    private String country;

    @SerializedName("theme")
    private String theme;
}
