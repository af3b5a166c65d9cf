package com.zendarel.timenote.repository;

import org.jetbrains.annotations.NotNull;

public interface NoteConverter<I, O> {


    /**
     * Holds the literal key values. The interface fields below only copy them, so changing a value
     * here changes both names at once.
     */
    final class WidgetKeys{
        @NotNull
        public static final String widgetTypeKey = "widgetType";
        @NotNull
        public static final String locationKey = "location";
        @NotNull
        public static final String lengthKey = "length";
        @NotNull
        public static final String valueKey = "value";
        @NotNull
        public static final String contentKey = "content";
        /**
         * Key spelling is mixed: most are lowercase run-together words, while widgetType, isSel,
         * noteId and noteName keep camel case. Lookups compare them exactly, so the strings must
         * not be normalised.
         */
        @NotNull
        public static final String titleAttKey = "titleatt";
        @NotNull
        public static final String dateValueKey = "datevalue";
        @NotNull
        public static final String isSelKey = "isSel";
        @NotNull
        public static final String topWidgetKey = "topwidget";
        @NotNull
        public static final String subtitleSectionWidgetKey = "subtitlesectionwidget";
        @NotNull
        public static final String takePhotoWidgetKey = "takephotowidget";
        @NotNull
        public static final String subInputWidgetKey = "subinputwidget";
        @NotNull
        public static final String dateStrKey = "datestr";
        @NotNull
        public static final String weatherSetKey = "weatherset";
        @NotNull
        public static final String placeKey = "place";
        @NotNull
        public static final String workNoteWidgetKey = "worknotewidget";
        @NotNull
        public static final String linkUrlKey = "linkurl";
        @NotNull
        public static final String linkNameKey = "linkname";
        @NotNull
        public static final String noteIdKey = "noteId";
        @NotNull
        public static final String noteNameKey = "noteName";
        @NotNull
        public static final String formContentKey = "formcontent";

        /**
         * The class has only static members, so this instance is just a handle exposed as
         * widgetKeys.
         */
        public static final WidgetKeys instance = new WidgetKeys();
    }
    @NotNull WidgetKeys widgetKeys = WidgetKeys.instance;
    /**
     * Interface fields are implicitly public static final, and each is a compile-time constant
     * equal to its WidgetKeys twin.
     */
    @NotNull String widgetTypeKey = WidgetKeys.widgetTypeKey;
    @NotNull String locationKey = WidgetKeys.locationKey;
    @NotNull String lengthKey = WidgetKeys.lengthKey;
    @NotNull String valueKey = WidgetKeys.valueKey;
    @NotNull String contentKey = WidgetKeys.contentKey;
    @NotNull String titleAttKey = WidgetKeys.titleAttKey;
    @NotNull String dateValueKey = WidgetKeys.dateValueKey;
    @NotNull String isSelKey = WidgetKeys.isSelKey;
    @NotNull String topWidgetKey = WidgetKeys.topWidgetKey;
    @NotNull String subtitleSectionWidgetKey = WidgetKeys.subtitleSectionWidgetKey;
    @NotNull String takePhotoWidgetKey = WidgetKeys.takePhotoWidgetKey;
    @NotNull String subInputWidgetKey = WidgetKeys.subInputWidgetKey;

    @NotNull String dateStrKey = WidgetKeys.dateStrKey;
    @NotNull String weatherSetKey = WidgetKeys.weatherSetKey;
    @NotNull String placeKey = WidgetKeys.placeKey;
    @NotNull String workNoteWidgetKey = WidgetKeys.workNoteWidgetKey;
    @NotNull String linkUrlKey = WidgetKeys.linkUrlKey;
    @NotNull String linkNameKey = WidgetKeys.linkNameKey;
    @NotNull String noteIdKey = WidgetKeys.noteIdKey;

    @NotNull String noteNameKey = WidgetKeys.noteNameKey;

    @NotNull String formContentKey = WidgetKeys.formContentKey;


    /**
     * The only abstract method, so an implementation can be written as a lambda.
     */
    O convert(I i);
}
