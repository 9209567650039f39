/*
 * One option in the kwami radial menu. The public constructor always makes a KWAMI option tied to
 * a KwamiType, and the three static factories make the show-all, hide-all and feed-all actions
 * with a null type. The sad, hidden and cosmic flags stay mutable through setStates, so
 * KwamiRadialMenu can refresh them from server packets while the menu is open. The flags drive the
 * colour used for an unselected option and the isOption queries. STATE is one static enabled flag
 * shared by every option.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import gq.arcstudio.bnmsr.api.kwami.KwamiType;

/**
 * One slice of the kwami radial menu: a single kwami, or one of the global actions.
 */
public class KwamiOption implements CircularOptionsInterface {
    /**
     * A single instance shared by all options, not one per option; it starts enabled.
     */
    public static final State STATE = new State();

    public enum KwamiDisplayMode {
        SHOW_ALL, HIDE_ALL, FEED_ALL, KWAMI
    }

    /**
     * Chooses the translation key; the three global kinds carry a null type, so only KWAMI reads
     * it.
     */
    private final KwamiDisplayMode kind;
    private final KwamiType type;
    private boolean sad;
    private boolean hidden;
    private boolean cosmic;

    public KwamiOption(KwamiType type, boolean sad, boolean hidden, boolean cosmic) {
        this(KwamiDisplayMode.KWAMI, type, sad, hidden, cosmic);
    }

    /**
     * Private, so outside callers can pick a global kind only through the factories, which always
     * pass a null type and all flags false.
     */
    private KwamiOption(KwamiDisplayMode kind, KwamiType type, boolean sad, boolean hidden, boolean cosmic) {
        this.kind = kind;
        this.type = type;
        setStates(sad, hidden, cosmic);
    }

    public static KwamiOption hideAll() {
        return new KwamiOption(KwamiDisplayMode.HIDE_ALL, null, false, false, false);
    }

    public static KwamiOption feedAll() {
        return new KwamiOption(KwamiDisplayMode.FEED_ALL, null, false, false, false);
    }

    public static KwamiOption showAll() {
        return new KwamiOption(KwamiDisplayMode.SHOW_ALL, null, false, false, false);
    }

    public KwamiDisplayMode getKind() {
        return kind;
    }

    public KwamiType getKwamiType() {
        return type;
    }

    public void setStates(boolean sad, boolean hidden, boolean cosmic) {
        this.sad = sad;
        this.hidden = hidden;
        this.cosmic = cosmic;
    }

    @Override
    public String translationKey() {
        return switch (kind) {
            case SHOW_ALL -> "gui.bnmsr.radial_menu.kwami.show_all";
            case HIDE_ALL -> "gui.bnmsr.radial_menu.kwami.hide_all";
            case FEED_ALL -> "gui.bnmsr.radial_menu.kwami.feed_all";
            // The only branch that dereferences type; the factories never reach it because they
            // never build KWAMI.
            case KWAMI -> type.getTranslationKey();
        };
    }

    @Override
    public int color() {
        // Global actions have no type, so they fall back to white.
        return type != null ? type.getColor() : 0xFFFFFF;
    }

    @Override
    public int unselectedColor() {
        // Hidden is checked before sad, so a kwami that is both shows dark grey; one with neither
        // flag returns 0.
        if (hidden) return 0x333333;
        if (sad) return 0x3355AA;
        return 0;
    }

    @Override
    public boolean isKwamiOption() {
        // Always true, whatever the kind, including the global actions.
        return true;
    }

    @Override
    public boolean isOptionSad() {
        return sad;
    }

    @Override
    public boolean isOptionHidden() {
        return hidden;
    }

    @Override
    public boolean isOptionCosmic() {
        return cosmic;
    }

    public static class State {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isDisabled() {
            return !enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
