/*
 * Builds and draws a settings screen of toggle rows, laid out in a centered column, plus a bottom
 * button that leaves the screen. The text and layout numbers it uses are unpacked once in the
 * static initializer into STRINGS and ENCODED_NUMBERS, and decodeNumber reads the numbers lazily.
 * m_7856_ picks one of two row sets. When KwamiOption.STATE is enabled and the screen is in game,
 * three rows send ServerboundUpdateServerVarPacket messages. Otherwise up to six rows write client
 * variables through BnmsrVariableManager.set, and some also send command packets.
 * KwamiOption.STATE is read again inside the callbacks, the tooltips, rendering and closing, so
 * whatever m_7856_ sets it to at its end affects all of them.
 */
package gq.arcstudio.bnmsr.client.gui.screens;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundInvokeCommandPacket;
import gq.arcstudio.bnmsr.network.ServerboundUpdateServerVarPacket;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class ServerSettingsScreen extends Screen
{
    /**
     * Chooses the title, which row set m_7856_ builds, and whether m_88315_ may draw its warning
     * lines.
     */
    private final boolean inGame;
    /**
     * Screen handed back to the client on close; it is null when the one-argument constructor was
     * used.
     */
    private final Screen previousScreen;

    /**
     * Static flag shared by every instance; within this class only the accessors below and the
     * static initializer touch it.
     */
    private static boolean invertState;

    /**
     * Filled with 51 entries, looked up by fixed index for titles, labels, tooltips, variable keys
     * and command prefixes.
     */
    private static final String[] STRINGS;
    /**
     * Raw values that decodeNumber unmasks with the key passed at each call site.
     */
    private static final long[] ENCODED_NUMBERS;
    /**
     * Lazy cache parallel to ENCODED_NUMBERS; a null slot means that index has not been decoded
     * yet.
     */
    private static final Integer[] NUMBER_CACHE;

    static
    {
        // Every failure here, including the checked UnsupportedEncodingException from unpackLongs,
        // is rethrown unchanged through sneakyThrow.
        try
        {
            String[] strings = new String[51];
            // Resets the shared flag before anything else is unpacked.
            setInvertState(false);
            int count = unpackStrings("\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034R\001\037T\034a^~\022\025Y\001r]M.\011R\033t[\030\026i\\D\034\033C\034cfS\020\011Y\006f]S\034\033C\034o\\\027\026i\\D\034\033C\034cfS\020\011Y\023o@L\020\016^\032n\020\024lE@\010\011d\035oE`\022\016^\003e\023\006pWB\030\033[6o\\U\003\025[&e\\U\030\020\024lE@\010\011d\035oE`\022\016^\003e'\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020rmE\030\011V\027lWE.\024X\001iQD\034\003a@\001\002\037CUkE@\034\023\177\034dWs\024\016^\026lW\0011\011\027\023\006pWB\030\033[6o\\U\003\025[&e\\U\030$\022u[\017\023\024Z\006r\034B\036\024Q\034g\034@\035\rV\014smR\031\025@*aQU\030\014R[\005\023a^R\024*\022u[\017\023\024Z\006r\034B\036\024Q\034g\034U\003\033Y\006f]S\034%E\020t[B\035\037\031\001o]M\005\023G\005\023a^R\024*\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034J\006\033Z\034_ZH\025\037h\007eFH\022\026R\024\001rSR\037\034X\007mSU\030\025Y6a_D\003\033\037\022u[\017\023\024Z\006r\034B\036\024Q\034g\034V\024\033G\032nmS\024\016^\026lW(\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034J\006\033Z\034_SM\006\033N\006_TD\025\r\002eSQ\036\024e\020t[B\035\037#\022u[\017\023\024Z\006r\034B\036\024Q\034g\034E\030\011V\027lWE.\030N*sWS\007\037E#\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020rmL\036\036h\030iAR\030\024P\004\001rGD'\022u[\017\023\024Z\006r\034B\036\024Q\034g\034V\024\033G\032nmS\024\016^\026lW\017\005\025X\031t[Q\"\022u[\017\023\024Z\006r\034B\036\024Q\034g\034U\003\033Y\006f]S\034%E\020t[B\035\0375\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034R\001\037T\034a^~\022\025Y\001r]M.\011R\033t[\017\005\025X\031t[Q", '-', strings, 0);
            // Continues filling the same array at the index returned by the first call, so the two
            // packed strings together yield all the entries.
            unpackStrings("\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034U\030\016[\020\027\026i\\D\034\033C\034cfS\020\024D\023o@L\020\016^\032n#\022u[\017\023\024Z\006r\034B\036\024Q\034g\034E\030\011V\027lWE.\030N*sWS\007\037E\004\001rGD$\022u[\017\023\024Z\006r\034B\036\024Q\034g\034S\024\013B\034rWR.\011R\007vWS.\027X\0210\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034J\006\033Z\034_SM\006\033N\006_TD\025TC\032o^U\030\n\020\036wSL\0302^\021e`D\005\023T\031e#\022u[\017\023\024Z\006r\034B\036\024Q\034g\034@\035\rV\014smR\031\025@*aQU\030\014R\016\036wSL\030;[\002aKR7\037S\020\001rSO\002\034X\007m`D\005\023T\031e\r\002eSQ\036\024e\020t[B\035\037#\022u[\017\023\024Z\006r\034B\036\024Q\034g\034J\006\033Z\034_ZH\025\037h\007eFH\022\026R)\022u[\017\023\024Z\006r\034B\036\024Q\034g\034B\030\024R\030aFH\022%C\007a\\R\027\025E\030aFH\036\024\0064Cfh'?\024\001rSO\002\034X\007mSU\030\025Y6a_D\003\0332\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\024\010A\020r\034J\006\033Z\034_ZH\025\037h\007eFH\022\026R[t]N\035\016^\005\037\003a@\001\002\037CUsBD\022\023V\031C]O\005\010X\031SWO\005\023\0275s\022\0046A\177n\0046A\177n+\022u[\017\023\024Z\006r\034B\036\024Q\034g\034J\006\033Z\034_ZH\025\037h\007eFH\022\026R[t]N\035\016^\0051\022u[\017\023\024Z\006r\034B\036\024Q\034g\034B\030\024R\030aFH\022%C\007a\\R\027\025E\030aFH\036\024\031\001o]M\005\023G\020\036wSL\0302^\021e`D\005\023T\031e&\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\001\037T\034a^~\022\025Y\001r]M.\011R\033t[+\022u[\017\023\024Z\006r\034B\036\024Q\034g\034@\035\rV\014smR\031\025@*aQU\030\014R[t]N\035\016^\005.\022u[\017\023\024Z\006r\034B\036\024Q\034g\034R\001\037T\034a^~\022\025Y\001r]M.\011R\033t[\017\005\025X\031t[Q\026\022u[\017\023\024Z\006r\034B\036\024Q\034g\034U\030\016[\020\020\001rSO\002\034X\007m`D\005\023T\031e", '\u001d', strings, count);
            STRINGS = strings;

            long[] numbers = new long[14];
            int numberCount = unpackLongs("\022rp\025\331\337\214\3329}\361\225\re\272k\034;\222:\252\011\250\200a\240\016oy\233.Ey<\011}\020\004\270D\r_H\270c4\312st\342\034[\2271+\277", numbers, 0);
            // As with the strings, the second block appends after the first, filling the rest of
            // the 14 slots.
            unpackLongs("/\006\330,\313$t\004w\227\010\344\336\260\303Vbo\024a\251r \215PW8\221\035\267b\311S\232\317\2648\254\352\233?`\025\311\331\207\035\224Y`\255\312\226t\261\023", numbers, numberCount);
            ENCODED_NUMBERS = numbers;
            // Sized to match ENCODED_NUMBERS, because decodeNumber uses one index for both arrays.
            NUMBER_CACHE = new Integer[14];
        }
        catch (Throwable throwable)
        {
            // sneakyThrow never returns; the throw keyword only tells the compiler that the final
            // fields cannot be left unassigned.
            throw sneakyThrow(throwable);
        }
    }

    public ServerSettingsScreen(boolean inGame)
    {
        // The previous screen is left null, so closing later passes null on to the client.
        this(inGame, null);
    }

    public ServerSettingsScreen(boolean inGame, Screen previousScreen)
    {
        // The title key depends only on inGame.
        super(inGame ? Component.m_237115_(STRINGS[24]) : Component.m_237115_(STRINGS[49]));
        this.inGame = inGame;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void m_7856_()
    {
        final boolean inverted = KwamiOption.STATE.isEnabled();
        super.m_7856_();

        final int rowWidth = decodeNumber(18197, 3486084211638184239L);
        final int rowHeight = decodeNumber(22042, 9078943283041679399L);
        // Centers the column horizontally; for example, with f_96543_ at 400 and a row width of
        // 200, startX is 100.
        final int startX = (f_96543_ - rowWidth) / 2;
        final int startY = decodeNumber(14313, 307289532932020695L);
        final int gap = decodeNumber(29045, 1976674095843024718L);

        // Row k of either set sits at startY + gap * k, with k counting from 0.
        if (inverted && inGame)
        {
            // Here inverted is always true, so the XOR flips the start value to the opposite of
            // the server's globally disabled flag. The value chosen by the user is sent as its
            // string form under the same key.
            m_142416_(CycleButton.m_168916_(BnmsrVariableManager.isServerGloballyDisabled(STRINGS[4]) ^ inverted)
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[23])))
                    .m_168936_(startX, startY, rowWidth, rowHeight, Component.m_237115_(STRINGS[0]), (button, value) ->
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundUpdateServerVarPacket(STRINGS[4], String.valueOf(value)))));

            m_142416_(CycleButton.m_168916_(BnmsrVariableManager.isServerGloballyDisabled(STRINGS[30]) ^ inverted)
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[39])))
                    .m_168936_(startX, startY + gap, rowWidth, rowHeight, Component.m_237115_(STRINGS[13]), (button, value) ->
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundUpdateServerVarPacket(STRINGS[30], String.valueOf(value)))));

            // Unlike the two rows above, this start value is not XORed and comes from
            // isKwamiAlwaysFed, not from a key lookup.
            m_142416_(CycleButton.m_168916_(BnmsrVariableManager.isKwamiAlwaysFed())
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[29])))
                    .m_168936_(startX, startY + gap * 2, rowWidth, rowHeight, Component.m_237115_(STRINGS[16]), (button, value) ->
                            BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundUpdateServerVarPacket(STRINGS[32], String.valueOf(value)))));
        }
        else
        {
            // In the inverted case the start value is true unless the client variable, or its
            // default when unset, matches STRINGS[12] ignoring case. Otherwise it simply mirrors
            // inGame.
            boolean optionCriticalState;
            if (inverted)
            {
                optionCriticalState = !STRINGS[12].equalsIgnoreCase(BnmsrVariableManager.getClientVars().getOrDefault(STRINGS[34], STRINGS[20]));
            }
            else
            {
                optionCriticalState = inGame;
            }
            m_142416_(CycleButton.m_168916_(optionCriticalState)
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[21])))
                    .m_168936_(startX, startY, rowWidth, rowHeight, Component.m_237115_(STRINGS[15]), (button, value) ->
                    {
                        // The guard returns only when the state is enabled and an object is
                        // missing; when the state is disabled, the lookups go ahead without
                        // returning.
                        boolean checked = KwamiOption.STATE.isEnabled();
                        Minecraft minecraft = this.f_96541_;
                        if (checked && minecraft == null) return;
                        LocalPlayer localPlayer = minecraft.f_91074_;
                        if (checked && localPlayer == null) return;
                        BnmsrVariableManager.set(localPlayer, STRINGS[17], String.valueOf(value), true);
                    }));

            // The start value is a case-insensitive match of the stored client value, or its
            // default, against STRINGS[10], flipped when inverted. The same pattern is used for
            // the glowing and spawn rows below.
            boolean optionLethalityState = STRINGS[10].equalsIgnoreCase(BnmsrVariableManager.getClientVars().getOrDefault(STRINGS[33], STRINGS[27])) ^ inverted;
            m_142416_(CycleButton.m_168916_(optionLethalityState)
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[11])))
                    .m_168936_(startX, startY + gap, rowWidth, rowHeight, Component.m_237115_(STRINGS[22]), (button, value) ->
                    {
                        // Here the polarity differs from the first row: the null guards apply only
                        // while KwamiOption.STATE is not disabled.
                        boolean skipChecks = KwamiOption.STATE.isDisabled();
                        Minecraft minecraft = this.f_96541_;
                        if (!skipChecks && minecraft == null) return;
                        LocalPlayer localPlayer = minecraft.f_91074_;
                        if (!skipChecks && localPlayer == null) return;
                        BnmsrVariableManager.set(localPlayer, STRINGS[50], String.valueOf(value), true);
                    }));

            boolean optionGlowingState = STRINGS[10].equalsIgnoreCase(BnmsrVariableManager.getClientVars().getOrDefault(STRINGS[30], STRINGS[27])) ^ inverted;
            // Evaluated once while the screen is built, so the red label and tooltip choice below
            // do not update while the screen stays open.
            boolean serverDisabled = BnmsrVariableManager.isServerGloballyDisabled(STRINGS[30]);
            Component component = Component.m_237115_(STRINGS[35]);
            boolean serverModLoaded;
            // Rows 2 and 3 are added only when inverted. Without them, the later rows still use
            // gap * 4 and gap * 5, which leaves two empty slots in the column.
            if (inverted)
            {
                if (serverDisabled)
                {
                    component = component.m_6881_().m_130940_(ChatFormatting.RED);
                }
                m_142416_(CycleButton.m_168916_(optionGlowingState)
                        .m_232498_(value -> Tooltip.m_257550_(serverDisabled ? Component.m_237115_(STRINGS[26]) : Component.m_237115_(STRINGS[43])))
                        .m_168936_(startX, startY + gap * 2, rowWidth, rowHeight, component, (button, value) ->
                        {
                            boolean skipChecks = KwamiOption.STATE.isDisabled();
                            Minecraft minecraft = this.f_96541_;
                            if (!skipChecks && minecraft == null) return;
                            LocalPlayer localPlayer = minecraft.f_91074_;
                            if (!skipChecks && localPlayer == null) return;
                            BnmsrVariableManager.set(localPlayer, STRINGS[30], String.valueOf(value), true);

                            if (BnmsrClientUtils.isServerModLoaded())
                                BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundInvokeCommandPacket(STRINGS[7] + value));
                        }));
                // This captured value feeds the spawn row's label color and tooltip choice. In the
                // other branch the variable just copies serverDisabled.
                serverModLoaded = BnmsrClientUtils.isServerModLoaded();
            }
            else
            {
                serverModLoaded = serverDisabled;
            }

            boolean optionKwamiSpawnState = STRINGS[10].equalsIgnoreCase(BnmsrVariableManager.getClientVars().getOrDefault(STRINGS[4], STRINGS[27])) ^ inverted;
            boolean serverDisabledState = BnmsrVariableManager.isServerGloballyDisabled(STRINGS[4]);
            Component kwamiSpawnOptionName = Component.m_237115_(STRINGS[46]);
            boolean cinematicState;
            if (inverted)
            {
                // Turns the label red when the server flag is disabled or when no server mod was
                // detected at build time.
                if (serverDisabledState || !serverModLoaded)
                {
                    kwamiSpawnOptionName = kwamiSpawnOptionName.m_6881_().m_130940_(ChatFormatting.RED);
                }
                m_142416_(CycleButton.m_168916_(optionKwamiSpawnState)
                        .m_232498_(value ->
                        {
                            boolean checked = KwamiOption.STATE.isEnabled();
                            MutableComponent tooltip;
                            if (checked && !serverModLoaded)
                            {
                                tooltip = Component.m_237115_(STRINGS[28]);
                            }
                            else if (checked ? serverDisabledState : serverModLoaded)
                            {
                                tooltip = Component.m_237115_(STRINGS[18]);
                            }
                            else
                            {
                                tooltip = Component.m_237115_(STRINGS[48]);
                            }
                            return Tooltip.m_257550_(tooltip);
                        })
                        .m_168936_(startX, startY + gap * 3, rowWidth, rowHeight, kwamiSpawnOptionName, (button, value) ->
                        {
                            boolean skipChecks = KwamiOption.STATE.isDisabled();
                            Minecraft minecraft = this.f_96541_;
                            if (!skipChecks && minecraft == null) return;
                            LocalPlayer localPlayer = minecraft.f_91074_;
                            if (!skipChecks && localPlayer == null) return;
                            BnmsrVariableManager.set(localPlayer, STRINGS[4], String.valueOf(value), true);

                            if (BnmsrClientUtils.isServerModLoaded())
                                BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundInvokeCommandPacket(STRINGS[40] + value));
                        }));
                cinematicState = BnmsrVariableManager.isCinematicTransformationEnabled();
            }
            else
            {
                cinematicState = serverDisabledState;
            }

            m_142416_(CycleButton.m_168916_(cinematicState)
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[44])))
                    .m_168936_(startX, startY + gap * 4, rowWidth, rowHeight, Component.m_237115_(STRINGS[36]), (button, value) ->
                    {
                        boolean skipChecks = KwamiOption.STATE.isDisabled();
                        Minecraft minecraft = this.f_96541_;
                        if (!skipChecks && minecraft == null) return;
                        LocalPlayer localPlayer = minecraft.f_91074_;
                        // With checks active, the value is written under four extra keys before
                        // the final one. With checks skipped, only STRINGS[14] is written.
                        if (!skipChecks)
                        {
                            if (localPlayer == null) return;
                            // The same value is stored under several keys
                            BnmsrVariableManager.set(localPlayer, STRINGS[25], String.valueOf(value), true);
                            BnmsrVariableManager.set(localPlayer, STRINGS[1], String.valueOf(value), true);
                            BnmsrVariableManager.set(localPlayer, STRINGS[2], String.valueOf(value), true);
                            BnmsrVariableManager.set(localPlayer, STRINGS[38], String.valueOf(value), true);
                        }
                        BnmsrVariableManager.set(localPlayer, STRINGS[14], String.valueOf(value), true);
                    }));

            // When the client variable is unset, the start value is STRINGS[41].
            String progressiveLevelMode = BnmsrVariableManager.getClientVars().getOrDefault(STRINGS[5], STRINGS[41]);
            m_142416_(CycleButton.m_168894_((String value) ->
                    {
                        // Each label is the key prefix STRINGS[9] joined to the lowercased value,
                        // so the two offered values need matching lowercase translation keys.
                        String name = value.toLowerCase();
                        return Component.m_237115_(STRINGS[9] + name);
                    })
                    .m_232502_(List.of(STRINGS[42], STRINGS[37]))
                    .m_168948_(progressiveLevelMode)
                    .m_232498_(value -> Tooltip.m_257550_(Component.m_237115_(STRINGS[47])))
                    .m_168936_(startX, startY + gap * 5, rowWidth, rowHeight, Component.m_237115_(STRINGS[31]), (button, value) ->
                    {
                        boolean skipChecks = KwamiOption.STATE.isDisabled();
                        Minecraft minecraft = this.f_96541_;
                        if (!skipChecks && minecraft == null) return;
                        LocalPlayer localPlayer = minecraft.f_91074_;
                        if (!skipChecks && localPlayer == null) return;
                        // The chosen string is stored as it is, not passed through String.valueOf.
                        BnmsrVariableManager.set(localPlayer, STRINGS[3], value, true);
                    }));
        }

        // Pressing the button goes through m_7379_, the same path as closing the screen any other
        // way.
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> m_7379_())
                .m_252987_((f_96543_ - decodeNumber(24807, 3926271643980664528L)) / 2,
                        f_96544_ - decodeNumber(19634, 5799601960006689412L),
                        decodeNumber(21305, 7547171940414536961L),
                        decodeNumber(17891, 8079730370904042460L))
                .m_253136_());

        // Runs after every widget is built. When no context is available it sets the shared state
        // to the opposite of what this layout was built with, which changes how the callbacks,
        // tooltips, m_88315_ and m_7379_ behave afterwards.
        if (BnmsrClientUtils.getContext() == null)
            KwamiOption.STATE.setEnabled(!inverted);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick)
    {
        // The background is drawn first so that the title, warnings and widgets are painted on top
        // of it.
        m_280273_(guiGraphics);
        // The polarity is the reverse of m_7856_: here the name is true when the state is
        // disabled.
        final boolean inverted = KwamiOption.STATE.isDisabled();
        guiGraphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, decodeNumber(16102, 9118652827145588949L), decodeNumber(30283, 2745549421897095287L));

        // Warnings appear only out of game and while the state is enabled. A missing server mod
        // takes priority over the two globally disabled flags, so at most one warning line is
        // drawn.
        if (!inverted && !inGame)
        {
            if (!BnmsrClientUtils.isServerModLoaded())
            {
                guiGraphics.m_280653_(f_96547_, Component.m_237115_(STRINGS[19]), f_96543_ / 2, decodeNumber(23848, 7742790477134246682L), decodeNumber(17010, 6522955260820761666L));
            }
            else if (BnmsrVariableManager.isServerGloballyDisabled(STRINGS[8]) || BnmsrVariableManager.isServerGloballyDisabled(STRINGS[45]))
            {
                guiGraphics.m_280653_(f_96547_, Component.m_237115_(STRINGS[6]), f_96543_ / 2, decodeNumber(8047, 6434454310873493854L), decodeNumber(32565, 1524306508305207564L));
            }
        }
        // Called last, so the widgets render over the text drawn above.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void m_7379_()
    {
        // As in the callbacks, a missing client causes an early return only while the state is not
        // disabled.
        boolean skipCheck = KwamiOption.STATE.isDisabled();
        Minecraft minecraft = this.f_96541_;
        if (!skipCheck && minecraft == null) return;
        // Restores previousScreen, which may be null.
        minecraft.m_91152_(previousScreen);
    }

    public static void setInvertState(boolean invert)
    {
        invertState = invert;
    }

    public static boolean isInvertState()
    {
        return invertState;
    }

    public static boolean isNormal()
    {
        // Simply the negation of isInvertState; it keeps no state of its own.
        return !isInvertState();
    }

    // Numbers are stored masked; each one is unmasked once and cached
    private static int decodeNumber(int id, long key)
    {
        // The cache index is id XOR the low 15 bits of key XOR a fixed constant, so each call
        // site's id and key pair must resolve to a slot from 0 to 13. The same key then unmasks
        // the stored value.
        int index = id ^ (int) (key & 0x7fffL) ^ 0x6e3b;
        if (NUMBER_CACHE[index] == null)
        {
            // The (int) cast keeps only the low 32 bits of the XOR result. Boxing into Integer
            // lets null mark a slot that has not been decoded.
            NUMBER_CACHE[index] = (int) (ENCODED_NUMBERS[index] ^ key);
        }
        return NUMBER_CACHE[index];
    }

    // Packed strings are masked chunks, each followed by a char holding the next chunk's length
    private static int unpackStrings(String packed, int firstLength, String[] target, int index)
    {
        int length = firstLength;
        int position = 0;
        while (true)
        {
            char[] chars = packed.substring(position, position + length).toCharArray();
            for (int j = 0; j < chars.length; j++)
            {
                // Every chunk restarts j at 0, so the seven-step mask repeats from each chunk's
                // start. For example, j = 1 gives 60 ^ 60 = 0, which leaves a chunk's second
                // character unchanged, while j = 8 wraps back to case 1.
                chars[j] = (char) (chars[j] ^ (60 ^ maskAt(j)));
            }
            // Each entry is interned, so equal entries share one instance.
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= packed.length())
            {
                // Returns the next free slot, which lets a second call append right after the
                // first.
                return index;
            }
            length = packed.charAt(position);
            position++;
        }
    }

    private static int maskAt(int position)
    {
        // The result depends only on position modulo 7, so the mask repeats every seven
        // characters.
        switch (position % 7)
        {
            case 0:
                return 73;
            case 1:
                return 60;
            case 2:
                return 14;
            case 3:
                return 29;
            case 4:
                return 77;
            case 5:
                return 70;
            default:
                return 11;
        }
    }

    // Each 8-byte block is a big-endian long, masked with a fixed value
    private static int unpackLongs(String packed, long[] target, int index) throws UnsupportedEncodingException
    {
        int position = 0;
        do
        {
            // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so eight characters
            // give eight bytes. The packed length must be a multiple of 8, or substring throws.
            byte[] bytes = packed.substring(position, position + 8).getBytes("ISO-8859-1");
            position += 8;
            long value = 0L;
            for (int k = 0; k < 8; k++)
            {
                // Bytes are shifted in from the left, most significant first. For example, bytes
                // 00 00 00 00 00 00 01 02 give 0x0102 before the XOR. The & 0xffL stops sign
                // extension of bytes above 0x7F.
                value = value << 8 | bytes[k] & 0xffL;
            }
            // One fixed long unmasks every block, unlike decodeNumber's later per-call key.
            target[index++] = value ^ 656679522379174796L;
        }
        while (position < packed.length());
        // The do-while always reads at least one block, so an empty input throws instead of
        // returning. The returned index is where the next call should continue.
        return index;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The unchecked cast is erased at runtime, so any Throwable, checked or not, leaves
        // without being wrapped. The declared RuntimeException return type is never actually
        // produced.
        throw (T) thrown;
    }
}
