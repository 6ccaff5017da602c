/*
 * Wraps launching the GIF editor activity as an activity-result contract that returns a result
 * path string. A caller builds an Input through one of the companion factories: rules only, rules
 * with image paths, or rules with a video path. createIntent turns that input's key/value pairs
 * into extras on an intent aimed at SEGifEditorActivity. The editor side answers with
 * resultIntent, and parseResult reads the path back out under the same key.
 */
package com.navercorp.fennonia.gifeditor

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules

class SEGifEditorContract: ActivityResultContract<SEGifEditorContract.Input, String?>() {

    companion object {
        /**
         * Extra keys written by the Input subclasses' getPairs; the rules key is written for every
         * input, and each path key only by its own input kind.
         */
        private const val EXTRA_RULES = "extra_param_gif_rules"
        private const val EXTRA_IMAGE_PATHS = "extra_param_image_paths"
        private const val EXTRA_VIDEO_PATH = "extra_param_video_path"

        private const val EXTRA_RESULT = "extra_result_gif_editor"

        /** 규칙만 전달한다. */
        fun forRules(
            rules: SEGifEditorRules
        ): Input = RulesOnlyInput(rules)

        /** 규칙과 이미지 경로들을 전달한다. */
        fun forImagePaths(
            rules: SEGifEditorRules,
            imagePaths: ArrayList<String>
        ): Input = ImagePathsInput(rules, imagePaths)

        /** 규칙과 비디오 경로를 전달한다. */
        fun forVideoPath(
            rules: SEGifEditorRules,
            videoPath: String
        ): Input = VideoPathInput(rules, videoPath)

        /**
         * Builds the reply intent for the editor side to set as its result; parseResult reads the
         * same key, so a null path comes back as null.
         */
        fun resultIntent(resultPath: String?): Intent {
            return Intent().putExtra(EXTRA_RESULT, resultPath)
        }
    }

    /**
     * resultCode is not checked, so a missing intent or a missing extra both yield null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        return intent?.getStringExtra(EXTRA_RESULT)
    }

    /**
     * The subclasses are private, so callers can only obtain an Input through the companion
     * factories.
     */
    sealed class Input(val rules: SEGifEditorRules) {

        /**
         * Subclasses append to this array rather than replace it, so the rules pair always comes
         * first; a video input, for example, yields two pairs: rules, then the video path.
         */
        open fun getPairs(): Array<Pair<String, Any?>> = arrayOf(
            EXTRA_RULES to this.rules
        )
    }

    private class RulesOnlyInput(
        rules: SEGifEditorRules
    ): Input(rules) {
    }

    private class VideoPathInput(
        rules: SEGifEditorRules,
        val videoPath: String
    ): Input(rules) {
        override fun getPairs(): Array<Pair<String, Any?>> = super.getPairs() + arrayOf(
            EXTRA_VIDEO_PATH to this.videoPath
        )
    }

    private class ImagePathsInput(
        rules: SEGifEditorRules,
        val imagePaths: ArrayList<String>
    ): Input(rules) {
        override fun getPairs(): Array<Pair<String, Any?>> = super.getPairs() + arrayOf(
            EXTRA_IMAGE_PATHS to this.imagePaths
        )
    }

    override fun createIntent(context: Context, input: Input): Intent {
        val intent = Intent(context, SEGifEditorActivity::class.java)

        // bundleOf picks a Bundle put method from each value's runtime type and throws for types
        // it does not support.
        intent.putExtras(bundleOf(*input.getPairs()))

        return intent
    }
}
