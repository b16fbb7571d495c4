package com.elmelix.hangwoo.onestore;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Android starts MainActivity on a player's device (PlayerTestBase), then standard input plays
 * the Unity scripts' part, one call a line: a public method's name and its arguments, separated by spaces.
 * Not a test: surefire does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerConsole {

    @Test
    public void play() throws Exception {
        PlayerTestBase.startApp();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] words = line.trim().split("\\s+");
            Method method = find(words[0], words.length - 1);
            if (method == null) {
                System.out.println("no such method: " + words[0] + " with " + (words.length - 1) + " arguments");
                continue;
            }
            try {
                Object[] args = new Object[words.length - 1];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(method.getParameterTypes()[i], words[i + 1]);
                }
                Object result = method.invoke(UnityPlayer.currentActivity, args);
                if (method.getReturnType() != void.class) {
                    System.out.println(words[0] + " returned " + result);
                }
            } catch (InvocationTargetException e) {
                System.out.println(words[0] + " failed: " + e.getCause());
            } catch (IllegalArgumentException e) {
                System.out.println(words[0] + ": bad arguments: " + e.getMessage());
            }
        }
        System.exit(0);
    }

    // as Unity's AndroidJavaObject.Call: a public method by name and number of arguments
    private static Method find(String name, int count) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        return null;
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.valueOf(word);
        } else if (type == long.class) {
            return Long.valueOf(word);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(word);
        } else if (type == boolean.class) {
            return Boolean.valueOf(word);
        }
        return word;
    }
}
