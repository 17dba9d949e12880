/*
 * Plain, non-parcelable holder pairing an int drawble with a countryName string, filled either
 * through the two-argument constructor or through setters after the empty constructor.
 */
package ixrivel.eyeparent.model;

public class SpinnerModel {
    int drawble;
    String countryName;

    public int getDrawble() {
        return drawble;
    }

    public void setDrawble(int drawble) {
        this.drawble = drawble;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public SpinnerModel(int drawble, String countryName) {
        this.drawble = drawble;
        this.countryName = countryName;
    }

    public SpinnerModel() {}
}
