package com.vellalia.clean.security.boost.ailocklib.decoration.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

/**
 * A keyword with a weight. choose draws one option of a list with a chance proportional to its
 * weight: weights 3 and 1 give the first option three draws in four.
 */
public class WeightedOption implements Serializable {
    private static final Random RANDOM = new Random();

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("weight")
    private int weight;

    public String getKeyword() {
        return keyword;
    }

    /**
     * Options with a weight of 0 or less are never drawn. A null or empty list, or one with no
     * positive weight, gives an option without a keyword, so callers can read it unchecked.
     */
    public static WeightedOption choose(List<WeightedOption> options) {
        int total = 0;
        if (options != null) {
            for (WeightedOption option : options) {
                if (option != null && option.weight > 0) {
                    total += option.weight;
                }
            }
        }
        if (total <= 0) {
            return new WeightedOption();
        }
        int point = RANDOM.nextInt(total);
        for (WeightedOption option : options) {
            if (option == null || option.weight <= 0) {
                continue;
            }
            if (point < option.weight) {
                return option;
            }
            point -= option.weight;
        }
        return new WeightedOption();
    }
}
