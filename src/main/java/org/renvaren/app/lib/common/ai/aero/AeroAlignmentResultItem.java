/*
 * Holds one alignment result that Gson reads from a JSON object, mapping its snake_case keys onto
 * fields that the getters expose. getLabel and getLineForTimingFile derive their values from the
 * stored fields on each call.
 */
package org.renvaren.app.lib.common.ai.aero;

import com.google.gson.annotations.SerializedName;

import util.StringUtil;

public class AeroAlignmentResultItem {
    @SerializedName("source_file")
    private String mSourceFile;

    @SerializedName("filename")
    private String mFilename;

    @SerializedName("text")
    private String mText;

    @SerializedName("start")
    private double mStart;

    @SerializedName("end")
    private double mEnd;

    @SerializedName("match_score")
    private int mMatchScore;

    @SerializedName("asr_transcription")
    private String mAsrTranscription;

    public String getSourceFile() {
        return mSourceFile;
    }

    public String getFilename() {
        return mFilename;
    }

    /**
     * The label is computed from mFilename through StringUtil.getBaseName each time, so it always
     * follows the filename field.
     */
    public String getLabel() {
        return StringUtil.getBaseName(mFilename);
    }

    public String getText() {
        return mText;
    }

    public double getStart() {
        return mStart;
    }

    public double getEnd() {
        return mEnd;
    }

    public int getMatchScore() {
        return mMatchScore;
    }

    public String getAsrTranscription() {
        return mAsrTranscription;
    }

    /**
     * Builds one tab-separated row of start, end and label, with both times passed through
     * formatDecimal with 3 as its second argument.
     */
    public String getLineForTimingFile() {
        return StringUtil.formatDecimal(getStart(), 3) + "\t" + StringUtil.formatDecimal(getEnd(), 3)
                + "\t" + getLabel();
    }
}
