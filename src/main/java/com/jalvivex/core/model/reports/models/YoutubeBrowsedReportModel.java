package com.jalvivex.core.model.reports.models;

/**
 * A browsed entry shown in the YouTube report: a watched video or a search. It is shown like any
 * browsed entry, but the list offers no action to block it.
 */
public class YoutubeBrowsedReportModel extends BrowsedReportModel {

    public YoutubeBrowsedReportModel(String title, String url, long timeStamp) {
        super(title, url, timeStamp);
    }

    public static YoutubeBrowsedReportModel fromBrowsedReportModel(BrowsedReportModel model) {
        return new YoutubeBrowsedReportModel(model.title, model.url, model.timeStamp);
    }
}
