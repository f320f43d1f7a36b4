/*
 * Turns collection data into CollectWidgetBean instances. createQuestion maps a CfgBean type code
 * to a question widget. createSample maps a DataBean to a sample widget. createUpload maps an
 * ItemResult, plus any local save, to an upload widget with its starting upload state. Each
 * function returns EmptyWidget for a type code it does not handle.
 */
package com.obsalia.fanhandata.model.entity

import observable.MutableHolder
import observable.UploadState
import audio.AudioInfo

class CollectBean2WidgetUtil {
    companion object{

        fun createQuestion(cfgBean: CfgBean, questionResult: QuestionResult): CollectWidgetBean {
            when (cfgBean.type) {
                1 -> return SingleChoiceWidget(
                    cfgBean.title1, cfgBean.items(), questionResult
                )
                2 -> return MultiChoiceWidget(
                    cfgBean.title1, cfgBean.items().toMutableList(), questionResult
                )

                // Type 3 becomes the checked text widget only when valid equals CHECK_VALID. A
                // null or any other value gives a plain TextWidget.
                3 -> return if (cfgBean.valid == CfgBean.CHECK_VALID)
                    TextCheckWidget(cfgBean.title1, questionResult)
                else TextWidget(cfgBean.title1, questionResult)

                // If max is null, the slider defaults to 100.
                4 -> return SlideWidget(
                    cfgBean.title1, cfgBean.max?:100, questionResult
                )

                5 -> return DropDownWidget(
                    cfgBean.title1, cfgBean.items(), questionResult
                )
            }
            return EmptyWidget()
        }

        fun createSample(dataBean: DataBean, collectLocalSave: CollectLocalSave?): CollectWidgetBean {
            val title = dataBean.name ?: ""
            val url = dataBean.sample

            return when (dataBean.type) {
                1 -> ImageSample(title, url)
                3 -> VideoSample(title, url)
                2 -> {
                    // AudioInfo is built only for a non-null, non-empty url. The sample duration
                    // comes from the local save and is null when there is no save.
                    val audioInfo: AudioInfo? = url?.let {
                        if (it.isEmpty()) null
                        else AudioInfo(it, 0, (collectLocalSave ?. sampleDuration))
                    }
                    AudioSample(title, url, audioInfo)
                }

                5 -> SignatureSample(title, url)
                else -> EmptyWidget()
            }
        }

        fun createUpload(itemResult: ItemResult, collectLocalSave: CollectLocalSave?): CollectWidgetBean {

            val raw = itemResult.raw
            val filePath = collectLocalSave?.filePath
            // The upload state is chosen in order. A non-empty raw gives 2, otherwise a non-empty
            // local path gives 3, otherwise 0. For example, a null raw with a saved path gives 3.
            val uploadInfo = when {
                !raw.isNullOrEmpty() -> UploadInfo(
                    UploadState(2)
                )
                !filePath.isNullOrEmpty() -> UploadInfo(
                    UploadState(3)
                )
                else -> UploadInfo(UploadState(0))
            }
            return when (itemResult.type) {
                1 -> ImageUpload(
                    collectLocalSave?.filePath, itemResult, uploadInfo,
                )
                3 -> VideoUpload(
                    collectLocalSave?.filePath, itemResult, uploadInfo,
                )

                2 -> AudioUpload(
                    collectLocalSave?.filePath, itemResult, uploadInfo,
                    audioInfo = MutableHolder(
                        (collectLocalSave?.filePath ?: itemResult.raw).let {
                            if (it.isNullOrEmpty()) null
                            else AudioInfo(it, if (collectLocalSave?.filePath.isNullOrEmpty()) 0 else 1,collectLocalSave?.uploadDuration)
                        })
                )
                5 -> SignatureUpload(
                    collectLocalSave?.filePath, itemResult, uploadInfo,
                )
                else -> {
                    EmptyWidget()
                }
            }
        }
    }

}
