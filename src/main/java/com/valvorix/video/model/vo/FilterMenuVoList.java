/*
 * Groups of filter options that Gson reads from one JSON object, whose four arrays fill the sort,
 * theme, region and year lists. Each entry is a FilterMenu holding a display title and a value,
 * plus a position and a selected flag that callers can change. A list stays null when its key is
 * missing from the JSON.
 */
package com.valvorix.video.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterMenuVoList {

    /**
     * The annotation names are the JSON keys these lists are read from; the fields are
     * package-private, and reflection-based Gson fills them directly.
     */
    @SerializedName("f") List<FilterMenu> sorts;
    @SerializedName("g") List<FilterMenu> themes;
    @SerializedName("r") List<FilterMenu> regions;
    @SerializedName("y") List<FilterMenu> years;

    public List<FilterMenu> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterMenu> sorts) {
        this.sorts = sorts;
    }

    public List<FilterMenu> getThemes() {
        return themes;
    }

    public void setThemes(List<FilterMenu> themes) {
        this.themes = themes;
    }

    public List<FilterMenu> getRegions() {
        return regions;
    }

    public void setRegions(List<FilterMenu> regions) {
        this.regions = regions;
    }

    public List<FilterMenu> getYears() {
        return years;
    }

    public void setYears(List<FilterMenu> years) {
        this.years = years;
    }

    @Override
    public String toString() {
        return "FilterMenuVoList{" +
                "sorts=" + sorts +
                ", themes=" + themes +
                ", regions=" + regions +
                ", years=" + years +
                '}';
    }

    public static class FilterMenu {
        /**
         * Has no annotation, so Gson maps it under its own field name; it stays 0 when the JSON
         * lacks it, so isDefault is true only once it has been set to -1.
         */
        private int position;
        @SerializedName("title") private String title;
        @SerializedName("value") private String value;
        /**
         * Also mapped by its field name, and false when the key is absent.
         */
        private boolean select;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isDefault() {
            return position == -1;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * The position is left out of this text.
         */
        @Override
        public String toString() {
            return "FilterMenu{" +
                    "title='" + title + '\'' +
                    ", value='" + value + '\'' +
                    ", select=" + select +
                    '}';
        }
    }
}
