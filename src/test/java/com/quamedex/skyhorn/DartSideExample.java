package com.quamedex.skyhorn;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * Plays Dart against MainActivity: sends each call of -Dcalls="channel method key=value,key=value; ..."
 * in order and prints its reply, each event of the push event channel and each call that reaches
 * Dart. -Dmanufacturer sets the device's maker. A plain mvn test doesn't run it.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSideExample {

    @Test
    public void run() throws Exception {
        if (System.getProperty("manufacturer") != null) {
            ShadowBuild.setManufacturer(System.getProperty("manufacturer"));
        }
        Dart dart = new Dart();
        dart.messenger.listen("skyhorn_push_plugin", event -> System.out.println("event: " + event));
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split(" ", 3);
            List<Object> arguments = new ArrayList<>();
            for (String pair : words.length > 2 ? words[2].split(",") : new String[0]) {
                String[] keyValue = pair.split("=", 2);
                arguments.add(keyValue[0]);
                arguments.add(keyValue[1].matches("true|false") ? (Object) Boolean.valueOf(keyValue[1]) : keyValue[1]);
            }
            int sent = dart.messenger.callsToDart.size();
            System.out.println(call.trim() + " -> " + dart.call(words[0], words[1], arguments.toArray()));
            dart.messenger.callsToDart.stream().skip(sent).forEach(toDart -> System.out.println("to Dart: " + toDart));
        }
    }
}
