/*
 * Defines the distinct Int codes, 0 through 18, that widget beans return from type().
 */
package com.obsalia.fanhandata.model.entity

class WidgetType {
    companion object {
        /**
         * Codes 0 to 5 cover sample then upload kinds for image, video and audio, so VideoSample
         * is 1 and VideoUpload is 4.
         */
        const val ImageSample = 0
        const val VideoSample = 1
        const val AudioSample = 2
        const val ImageUpload = 3
        const val VideoUpload = 4
        const val AudioUpload = 5

        const val TextWidget = 6
        const val SlideWidget = 7
        const val SingleChoiceWidget = 8
        const val MultiChoiceWidget = 9
        const val EmptyWidget = 10
        const val CommentWidget = 11

        /**
         * Signature kinds follow the other widgets, as 12 and 13.
         */
        const val SignatureSample = 12
        const val SignatureUpload = 13

        const val TextCheckWidget = 14
        const val DropDownWidget = 15
        const val TextLabelWidget = 16
        const val LabelAudio = 17
        const val Title = 18
    }
}
