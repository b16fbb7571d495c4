/*
 * Returns an identifier kept for this install of the app: the first call writes a random UUID into
 * a file in the app's files directory, and each call reads that file back and returns its content.
 */
package com.elmelix.hangwoo.onestore;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

// 설치마다 한 번 만들어지는 ID (앱의 files 폴더에 저장)
public class Installation {

    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Static synchronized, so two concurrent callers can't both find the file missing and write
     * different UUIDs.
     */
    public static synchronized String id(Context context) {
        File installation = new File(context.getFilesDir(), INSTALLATION);
        try {
            if (!installation.exists()) {
                try (FileOutputStream out = new FileOutputStream(installation)) {
                    out.write(UUID.randomUUID().toString().getBytes());
                }
            }
            try (RandomAccessFile f = new RandomAccessFile(installation, "r")) {
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                return new String(bytes);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
