/*
 * Enumerates the eight staff modes offered as radial-menu options; each lowercase id feeds both
 * getName and the translation key.
 */
package gq.arcstudio.bnmsr.api;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;

public enum StaffMode implements CircularOptionsInterface {
    CLASSIC("classic"), //经典
    NUNCHUCK("nunchuck"), //双节棍
    EXTENDED("extended"), //扩展式
    POLE("pole"), //竖棍
    UMBRELLA("umbrella"), //雨伞
    SHIELD("shield"), //盾牌
    PHONE("phone"), //手机
    BOX("box"); //收纳

    private final String name;

    StaffMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String translationKey() {
        // The id is appended as is, so NUNCHUCK gives gui.bnmsr.radial_menu.staff_mode.nunchuck.
        return "gui.bnmsr.radial_menu.staff_mode." + name;
    }
}
