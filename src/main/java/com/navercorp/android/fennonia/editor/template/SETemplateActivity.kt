/*
 * Hosts three template tabs in a ViewPager2 linked to a TabLayout, under a Compose top bar whose
 * cancel button closes the screen, and remembers the last selected tab in SharedPreferences.
 * onCreate inflates the binding, hands onTabSelected to the view model, and calls setupTabs.
 * setupTabs builds the pager, then after layout restores the tab chosen by getSavedTab. saveTab
 * writes the tab together with the editor instance key, and getSavedTab trusts the stored tab only
 * when that key matches the current one; otherwise it wipes the file.
 */
package com.navercorp.android.fennonia.editor.template

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewpager2.widget.ViewPager2
import editor.binding.TemplateActivityBinding
import editor.clickcode.ClickCodes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.material.utils.applyTabSpacing
import com.navercorp.android.fennonia.editor.material.utils.setName
import com.navercorp.android.fennonia.editor.material.utils.styleTab
import com.navercorp.android.fennonia.editor.template.view.TemplatePagerAdapter
import com.navercorp.android.fennonia.editor.template.view.TemplateViewModel
import com.navercorp.fennonia.logging.nlog.logScreenView
import orientation.OrientationActivity

/**
 * 템플릿 화면.
 *
 * 전체 템플릿, 부분 템플릿, 내 템플릿을 탭으로 구성하는 Activity 입니다.
 */
internal class SETemplateActivity : OrientationActivity() {

    /**
     * Read lazily from the intent. onCreate and the view model factory both touch it, so a missing
     * extra throws IllegalArgumentException on first use in onCreate.
     */
    @TemplateAnnotation
    private val param: TemplateResultContract.Param by lazy {
        IntentCompat.getParcelableExtra(intent, "extra_param_template", TemplateResultContract.Param::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * The factory builds the view model from param the first time it is created for this activity.
     */
    private val templateViewModel: TemplateViewModel by viewModels {
        viewModelFactory {
            initializer { TemplateViewModel(param) }
        }
    }

    companion object {
        /** 로그 전송용 화면 명 */
        const val TEMPLATE_LOG_NAME = "template"

        /**
         * A single preferences file shared by every editor instance, so a stored tab is only valid
         * alongside the instance key saved next to it.
         */
        const val PREFERENCES_NAME = "se_template_preferences"
        const val PREFERENCES_KEY_TAB = "se_template_preferences_key_tab"
        const val PREFERENCES_KEY_INSTANCE = "se_template_preferences_instance_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = TemplateActivityBinding.inflate(layoutInflater).also { setContentView(it.root) }
        // Hands the view model a reference to onTabSelected, which logs the click and persists the
        // tab; it is set before the binding receives the view model.
        templateViewModel.onTabSelected = ::onTabSelected
        binding.viewModel = templateViewModel
        binding.gnbView.setContent {
            // The top bar's theme is derived from the editor's config.
            SEScreenAppCompatTheme(param.editorKey.config) {
                GnbLayout(
                    style = LocalGnbStyle.current,
                    title = {},
                    cancelButton = {
                        GnbButton(
                            text = CommonResources.string.se_common_cancel
                        ) {
                            ClickCodes.sendClickLog("")
                            // Closes the screen after the click log is sent.
                            finish()
                        }
                    },
                    showDivider = false,
                )
            }
        }
        setupTabs(tabLayout = binding.tabLayout, viewPager = binding.viewPager)
    }

    /**
     * 탭 레이아웃과 뷰 페이저를 설정합니다.
     *
     * @param tabLayout 설정할 탭 레이아웃
     * @param viewPager 설정할 뷰 페이저
     */
    private fun setupTabs(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Swiping between pages is allowed only when isCustomSpecEnabled returns true.
        viewPager.isUserInputEnabled = templateViewModel.isCustomSpecEnabled()
        viewPager.adapter = TemplatePagerAdapter(this)
        // The mediator runs this lambda once per adapter position, and getTabNameResId throws past
        // position 2, so the adapter must report at most three pages.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setCustomView(R.layout.material_tab)
            tab.setName(getTabNameResId(position))
        }.attach()
        tabLayout.tabIndicatorAnimationMode = TabLayout.INDICATOR_ANIMATION_MODE_ELASTIC

        tabLayout.applyTabSpacing(
            paddingRes = R.dimen.se_template_tab_padding,
            marginRes = R.dimen.se_template_tab_margin,
            layoutMarginRes = R.dimen.se_template_tab_layout_margin,
            minWidthRes = R.dimen.se_template_tab_min_width
        )
        // Posting defers selection until the tab layout has processed its pending work, after the
        // mediator has created the tabs. getTabAt returns null for an out-of-range index, and then
        // nothing is selected.
        tabLayout.post {
            // 저장된 탭을 선택한다.
            val tabView = tabLayout.getTabAt(getSavedTab())
            if (tabView != null) {
                tabView.styleTab(true)
                tabView.select()
            }
        }
    }

    /**
     * 마지막으로 사용된 탭 번호를 반환한다. 저장된 위치가 존재하지 않는다면 0값 반환.
     * 저장된 인스턴스 키가 현재와 다르면 저장된 값을 모두 지운다.
     *
     * @return 저장된 탭 번호
     */
    private fun getSavedTab(): Int {
        // For example, stored key "A" and current key "A" returns the stored tab; current key "B",
        // or nothing stored yet, clears the file and returns 0.
        var savedTabNumber = 0

        val prefs = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val savedPreferenceInstanceKey = prefs.getString(PREFERENCES_KEY_INSTANCE, null)
        if (savedPreferenceInstanceKey == param.editorKey.instance) {
            savedTabNumber = prefs.getInt(PREFERENCES_KEY_TAB, 0)
        } else {
            val editor = prefs.edit()
            // Clearing removes the stale tab, so a later read for this new instance falls back to
            // 0 until saveTab writes again.
            editor.clear()
            editor.apply()
        }

        return savedTabNumber
    }

    /**
     * 인자로 주어진 순번에 해당하는 탭의 리소스 아이디를 반환한다.
     *
     * @param position 탭 순번
     * @return 탭 텍스트 리소스 아이디
     */
    private fun getTabNameResId(position: Int): Int {
        return when (position) {
            0 -> CommonResources.string.se_tab_name_template_entire
            1 -> CommonResources.string.se_tab_name_template_partial
            2 -> CommonResources.string.se_tab_name_template_my
            else -> throw IllegalStateException("UnExpected tab position")
        }
    }

    /**
     * 선택된 탭에 대한 이벤트를 처리한다.
     *
     * @param selected 선택된 탭
     */
    private fun onTabSelected(selected: TabLayout.Tab){
        // Positions outside the three named tabs are ignored, so nothing is logged or saved for
        // them.
        val indexRange = 0..2
        val position = selected.position
        if(position !in indexRange){
            return
        }
        ClickCodes.sendClickLog("")
        saveTab(selected.position)
    }

    /**
     * 마지막으로 선택된 탭을 저장합니다.
     *
     * @param value 저장할 탭 번호
     */
    private fun saveTab(value: Int) {
        val prefs = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val edit = prefs.edit()
        // The instance key is written with the tab so that getSavedTab can tell whether the tab
        // belongs to the current editor instance.
        edit.putString(PREFERENCES_KEY_INSTANCE, param.editorKey.instance)
        edit.putInt(PREFERENCES_KEY_TAB, value)
        edit.apply()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen logs another view.
        logScreenView(SETemplateActivity.TEMPLATE_LOG_NAME)
    }
}
