/*
 * Reads an asset file as text and parses it as one JSON object. On any failure (missing asset,
 * read error or invalid JSON) it prints the stack trace and returns null, so callers must handle a
 * null result.
 */
package com.telmerio.ysdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class AssetsReader {
    public static JSONObject readJson(Context context, String path) {
        BufferedReader bufReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(path));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            String result = "";
            // readLine strips line terminators. Joining the lines without them is harmless for
            // JSON, because line breaks only appear as whitespace between tokens.
            while ((line = bufReader.readLine()) != null)
                result += line;
            return new JSONObject(result);
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the wrapped asset stream. Errors from closing
            // are ignored so they cannot replace the method's result.
            try {
                if (bufReader != null) bufReader.close();
            } catch (Exception e) {
            }
        }
        return null;
    }
}
