// Stand-in for the game loader's Mixin start-up: a Java agent that starts the Mixin library and weaves classes as they load.
package org.spongepowered.asm.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.StandInMixinService;

public final class StandInMixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "com/google/", "org/slf4j/"};

    private StandInMixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[] {MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT}) {
            MixinEnvironment env = MixinEnvironment.getEnvironment(phase);
            env.setSide(MixinEnvironment.Side.CLIENT);
            env.setObfuscationContext("searge");
        }
        Mixins.addConfiguration("bnmsr.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.transformerFactory().createTransformer();
        ClassLoader appLoader = ClassLoader.getSystemClassLoader();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != appLoader || internalName == null || redefined != null) {
                    return null;
                }
                for (String prefix : SKIPPED) {
                    if (internalName.startsWith(prefix)) {
                        return null;
                    }
                }
                String name = internalName.replace('/', '.');
                try {
                    byte[] woven = transformer.transformClassBytes(name, name, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    // The JVM ignores exceptions thrown here and would load the class unwoven; a truncated class file makes the load fail instead.
                    System.err.println("[mixin/FATAL] Mixins could not be applied to " + name + ", the class will not load: " + t);
                    t.printStackTrace();
                    return new byte[] {(byte) 0xCA, (byte) 0xFE};
                }
            }
        });
    }
}
