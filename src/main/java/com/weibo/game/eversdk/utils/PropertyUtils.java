/*
 * Two loaders wrap Properties.load, one reading the raw stream and one reading UTF-8 text, and
 * both close the stream when done. The path-based methods go through loadFile. savePropString
 * reads the whole file, changes one key and writes every key back, so comments and key order in
 * the original file are not kept.
 */
package com.weibo.game.eversdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Reads properties from streams and keeps single values in properties files. A stream or file
 * that is missing or cannot be read gives empty properties, so every lookup falls back to its
 * default.
 */
public class PropertyUtils {

    /**
     * Loads properties in the ISO-8859-1 form of Properties.load. The stream is closed.
     */
    public static Properties createFromInputstream(InputStream in) {
        Properties properties = new Properties();
        if (in == null) {
            return properties;
        }
        try {
            // A read error keeps the keys loaded before it, so the result can be partial.
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return properties;
    }

    /**
     * Loads properties read as UTF-8 text, so values such as a game name may hold any character.
     * The stream is closed.
     */
    public static Properties createFromInputstreamWithUtf8(InputStream in) {
        Properties properties = new Properties();
        if (in == null) {
            return properties;
        }
        try {
            // Closing the stream closes what the reader wraps, so the reader needs no close of its
            // own.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return properties;
    }

    /**
     * Returns the value of key in the properties file at path, or defaultValue when the file or
     * the key is absent.
     */
    public static String loadPropString(String path, String key, String defaultValue) {
        // For example, with no file at path, loadPropString(path, "k", "d") returns "d".
        return loadFile(path).getProperty(key, defaultValue);
    }

    /**
     * Sets key to value in the properties file at path, keeping its other keys. The file and its
     * folder are created when absent.
     */
    public static void savePropString(String path, String key, String value) {
        Properties properties = loadFile(path);
        properties.setProperty(key, value);
        File file = new File(path);
        // getParentFile is null for a bare file name, which then resolves against the working
        // directory.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // store writes ISO-8859-1 and escapes other characters, so the file reads back
            // correctly through createFromInputstream.
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                close(out);
            }
        }
    }

    private static Properties loadFile(String path) {
        File file = new File(path);
        // A missing path, or a path that is a folder, gives empty properties and no error.
        if (!file.isFile()) {
            return new Properties();
        }
        try {
            // Opening can still fail, for example without read permission; that also gives empty
            // properties.
            return createFromInputstream(new FileInputStream(file));
        } catch (IOException e) {
            e.printStackTrace();
            return new Properties();
        }
    }

    private static void close(Closeable closeable) {
        try {
            // A failure to close is printed and does not reach the caller.
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
