package com.vellalia.clean.security.boost.source.wifisource.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the Wi-Fi problem page shows: a title, a subtitle and the list of problems found.
 */
public class WifiResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String subTitle;
    private ArrayList<String> problems = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<String> getProblems() {
        return problems;
    }

    public static class Builder {
        private final WifiResult result = new WifiResult();

        public Builder setTitle(String title) {
            result.title = title;
            return this;
        }

        public Builder setContent(String content) {
            result.subTitle = content;
            return this;
        }

        public Builder setResult(List<String> problems) {
            result.problems = problems == null ? new ArrayList<String>() : new ArrayList<>(problems);
            return this;
        }

        public WifiResult build() {
            return result;
        }
    }
}
