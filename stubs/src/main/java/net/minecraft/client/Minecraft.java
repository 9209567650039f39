// Stand-in for Minecraft's Minecraft (net.minecraft.client): the client singleton with its player, level, screen, options and renderers; ticks and draws (nothing) on demand.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class Minecraft {
    private static Minecraft instance;
    private static final int LIGHT = 0xF000F0;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public Entity f_91075_;
    public final Options f_91066_ = new Options();
    public MultiPlayerGameMode f_91072_ = new MultiPlayerGameMode();
    public final Gui f_91065_ = new Gui();
    public final Font f_91062_ = new Font();
    public final GameRenderer f_91063_ = new GameRenderer(this);
    public final MouseHandler f_91067_ = new MouseHandler();
    private final Window window = new Window();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ResourceManager resourceManager = new ResourceManager() {
    };
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(this, f_91063_.f_109055_);

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public boolean m_91091_() {
        // The game answers from whether an integrated server is running, not from a list of mods.
        return net.minecraftforge.network.NetworkHooks.standInServerLacks.isEmpty(); // a server that lacks mods is a remote one
    }

    public Window m_91268_() {
        return window;
    }

    public ClientPacketListener m_91403_() {
        return f_91074_ == null ? null : connection;
    }

    /**
     * When no camera entity is set, this falls back to the player. The game returns its camera
     * entity field as it is, and it sets that field to the player on joining.
     */
    public Entity m_91288_() {
        return f_91075_ != null ? f_91075_ : f_91074_;
    }

    public void m_91118_(Entity entity) {
        f_91075_ = entity;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public void m_91152_(Screen screen) {
        // Setting no screen over no screen returns at once here. The game instead opens its title
        // screen when there is no level, or a death screen when the player is dead, and otherwise
        // grabs the mouse.
        if (screen == null && f_91080_ == null) {
            return;
        }
        if (f_91080_ != null && f_91080_ != screen) {
            f_91080_.m_7861_();
        }
        if (screen != null && f_91080_ == null) {
            // Leaving the game for a screen lets go of the mouse, which puts the pointer in the middle (MouseHandler.releaseMouse).
            f_91067_.standInMove(window.m_85445_() / 2.0, window.m_85446_() / 2.0);
        }
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.standInReleaseAll();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
        System.out.println("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName()));
    }

    // The rest of one client tick after the local player's own tick (the harness ticks the player and posts the Forge tick events).
    public void standInTick() {
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        if (f_91080_ == null && f_91074_ != null) {
            while (f_91066_.f_92092_.m_90859_()) {
                // The player's own inventory screen is not stood in; the click is taken as the game takes it.
            }
        }
        if (f_91074_ != null) {
            f_91063_.f_109055_.m_109311_();
        }
        if (f_91073_ != null) {
            if (f_91074_ != null && f_91073_.m_6815_(f_91074_.m_19879_()) == null) {
                f_91073_.m_7967_(f_91074_);
            }
            f_91073_.standInSync();
        }
    }

    // One frame: camera setup, every living entity through its renderer, the hands, then the open screen. Nothing is drawn.
    public void standInRender(float partialTick) {
        Entity camera = m_91288_();
        if (camera != null && f_91073_ != null) {
            CameraType view = f_91066_.m_92176_();
            Camera mainCamera = f_91063_.m_109153_();
            mainCamera.m_90575_(f_91073_, camera, !view.m_90612_(), view.m_90613_(), partialTick);
            MultiBufferSource.BufferSource buffer = MultiBufferSource.m_109898_(new BufferBuilder());
            PoseStack poseStack = new PoseStack();
            for (Entity entity : f_91073_.standInEntities()) {
                if (entity instanceof LivingEntity && (entity != camera || mainCamera.m_90594_())) {
                    entityRenderDispatcher.m_114384_(entity, entity.m_20185_() - mainCamera.m_90583_().f_82479_,
                            entity.m_20186_() - mainCamera.m_90583_().f_82480_, entity.m_20189_() - mainCamera.m_90583_().f_82481_,
                            entity.m_146908_(), partialTick, poseStack, buffer, LIGHT);
                }
            }
            buffer.m_109911_();
            if (f_91074_ != null && view.m_90612_() && !mainCamera.m_90594_()) {
                f_91063_.f_109055_.m_109314_(partialTick, new PoseStack(), buffer, f_91074_, LIGHT);
            }
        }
        if (f_91080_ != null) {
            f_91080_.m_88315_(new GuiGraphics(), (int) f_91067_.m_91589_(), (int) f_91067_.m_91594_(), partialTick);
        }
    }
}
