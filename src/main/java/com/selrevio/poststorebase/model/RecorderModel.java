/*
 * Offers only setters, so code fills it field by field and never reads the values back through
 * this class.
 */
package com.selrevio.poststorebase.model;

/**
 * 录音结果，转成 JSON 回传给 H5：returnCode "0000" 为成功，recorderAudioData 为 Base64 编码的录音
 */
public class RecorderModel {

    private String returnCode;

    private String returnMessage;

    private String recorderAudioData;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    /**
     * This takes the encoded audio as a ready string; no encoding is done here.
     */
    public void setRecorderAudioData(String recorderAudioData) {
        this.recorderAudioData = recorderAudioData;
    }
}
