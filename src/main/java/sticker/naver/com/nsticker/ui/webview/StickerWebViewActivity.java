package sticker.naver.com.nsticker.ui.webview;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.navercorp.android.fennonia.commons.configs.SECustomWebLoader;

import sticker.databinding.StickerWebViewBinding;
import webloader.DefaultWebLoaderFactory;

/**
 * Shows the page at the "argsUrl" extra (the sticker shop/settings) in the fragment of the web loader set on
 * SECustomWebLoader, else a plain web view.
 */
public class StickerWebViewActivity extends FragmentActivity {

    public static final String ARGS_URL = "argsUrl";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StickerWebViewBinding binding = StickerWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String url = getIntent().getStringExtra(ARGS_URL);
        if (savedInstanceState == null && url != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), (SECustomWebLoader.INSTANCE.getWebLoaderFactory() != null
                            ? SECustomWebLoader.INSTANCE.getWebLoaderFactory() : new DefaultWebLoaderFactory()).createWebLoaderFragment(url))
                    .commit();
        }
    }
}
