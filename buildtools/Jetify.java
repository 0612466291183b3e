/*
 * Build step (buildtools/prepare.sh): Jetifier, run as an Android build runs it on a library built on
 * the old support library (Album 2.1.3): its classes and XML are pointed at AndroidX.
 * usage: java -cp <jetifier-processor's class path> buildtools/Jetify.java IN.aar OUT.aar
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        // not reversed, not the support library itself, unknown names kept (android.support.FILE_PROVIDER_PATHS), signatures stripped
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        processor.transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false, false);
    }
}
