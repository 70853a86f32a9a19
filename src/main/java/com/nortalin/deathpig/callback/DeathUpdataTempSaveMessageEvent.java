package com.nortalin.deathpig.callback;

/** EventBus event: a video was recorded at videoPath; the report screen saves it as a draft. */
public class DeathUpdataTempSaveMessageEvent {

    private String videoPath;

    public DeathUpdataTempSaveMessageEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
