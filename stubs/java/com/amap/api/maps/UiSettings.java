// Stand-in for AMap's UiSettings (com.amap.api:3dmap): the map's own controls. No map is drawn
// here, so there are no controls or logo to change.
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
