/*
 * Turns a filter JSON file, given as an asset or file URI, into a list of engine Filter objects.
 * parsingFromUri reads the whole file as text, takes the JSON file's folder as the base for sprite
 * paths, has OldFilterParser build a FilterModel, and passes it to makeFilters. makeFilters
 * dispatches each effect by its type tag to a background, touch or VGX builder and keeps only the
 * effects that produced a filter.
 */
package com.navercorp.vtech.vodsdk.filter.parser;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.exceptions.UnsupportedSchemeException;
import com.navercorp.vtech.vodsdk.filter.background.BackgroundFilter;
import com.navercorp.vtech.vodsdk.filter.engine.Filter;
import com.navercorp.vtech.vodsdk.filter.touch.TouchFilter;
import com.navercorp.vtech.vodsdk.previewer.PresetEffectFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class FilterParser {

	private static final String TAG = "FilterParser";

	private FilterParser() {
	}

	/**
	 * Portrait items are added first, then landscape items, each with its sprite path resolved
	 * against the base folder.
	 */
	private static BackgroundFilter createBackgroundFilter(Uri basePathUri, BackgroundEffectModel model) {
		BackgroundFilter.BackgroundFilterBuilder backgroundFilterBuilder =
				new BackgroundFilter.BackgroundFilterBuilder(basePathUri.toString());

		for(BackgroundItemModel portraitItem : model.getPortraitItems()) {
			SpriteModel sprite = portraitItem.getSprite();
			// A base of .../heart and a sprite path of bg.png give .../heart/bg.png.
			Uri U = Uri.parse(basePathUri.toString() + File.separator + sprite.getPath());
			// Each item's settings are chained onto its item builder and closed with done() before
			// the next item is added.
			backgroundFilterBuilder
					.addPortraitItem(sprite.getType(), U)
					.setFrameRate(sprite.getFps())
					.setExpectedCount(sprite.getFrameCount())
					.setScale(portraitItem.getScale())
					.setAnchor(portraitItem.getAnchor())
					.setTranslateX(portraitItem.getTranslateX())
					.setTranslateY(portraitItem.getTranslateY())
					.setRotation(portraitItem.getRotation())
					.setBlendMode(sprite.getBlendMode())
					.done();
		}

		for(BackgroundItemModel landscapeItem : model.getLandscapeItems()) {
			SpriteModel sprite = landscapeItem.getSprite();
			Uri U = Uri.parse(basePathUri.toString() + File.separator + sprite.getPath());
			backgroundFilterBuilder
					.addLandscapeItem(sprite.getType(), U)
					.setFrameRate(sprite.getFps())
					.setExpectedCount(sprite.getFrameCount())
					.setScale(landscapeItem.getScale())
					.setAnchor(landscapeItem.getAnchor())
					.setTranslateX(landscapeItem.getTranslateX())
					.setTranslateY(landscapeItem.getTranslateY())
					.setRotation(landscapeItem.getRotation())
					.setBlendMode(sprite.getBlendMode())
					.done();
		}

		return backgroundFilterBuilder.build();
	}

	private static Filter createFilter(Uri basePathUri, EffectModel effectModel) {
		Filter filter = null;
		// The type tag decides the cast, so each model class must report the type that matches its
		// own class.
		switch (effectModel.getType()) {
			case BACKGROUND:
				filter = createBackgroundFilter(basePathUri, (BackgroundEffectModel) effectModel);
				break;
			case TOUCH:
				filter = createTouchFilter(basePathUri, (TouchEffectModel) effectModel);
				break;
			case VGX:
				filter = createVgxFilter((VgxEffectModel)effectModel);
				break;
			default:
				Log.e(TAG, "not supported yet : " + effectModel.getType().name());
		}

		return filter;
	}

	private static TouchFilter createTouchFilter(Uri basePathUri, TouchEffectModel effectModel) {
		// Only the TOUCH touch type is built; any other type returns null, which makeFilters logs
		// and skips.
		if(effectModel.getTouchType() != TouchEffectModel.TouchType.TOUCH) {
			Log.e(TAG, "not supported yet : " + effectModel.getType().name());
			return null;
		}

		TouchFilter filter;
		// Only the first action's resource is used; the actions list must hold at least one entry,
		// or get(0) throws.
		ResourceModel resource = effectModel.getActions().get(0).getResource();
		SpriteModel sprite = resource.getSprite();
		Uri U = Uri.parse(basePathUri.toString() + File.separator + sprite.getPath());
		// The sprite's flip value is passed as the loop count, and the scale comes from the
		// resource rather than the sprite.
		filter = new TouchFilter.Builder(sprite.getType(), U)
				.setFrameRate(sprite.getFps())
				.setExpectedCount(sprite.getFrameCount())
				.setLoopCount(sprite.getFlip().getValue())
				.setScale(resource.getScale())
				.build();

		return filter;
	}

	private static PresetEffectFilter createVgxFilter(VgxEffectModel effectModel) {
		// A missing VGX type yields null, so that effect is left out of the result.
		if(effectModel.getVgxType() == null) {
			Log.e(TAG, "Invalid VGX Type");
			return null;
		}
		return new PresetEffectFilter(effectModel.getVgxType().getFilterType());
	}

	private static List<Filter> makeFilters(Uri basePathUri, FilterModel filterModel) throws UnsupportedOperationException, UnsupportedSchemeException{
		// Same scheme check as parsingFromUri, applied here to the base folder URI derived from
		// the JSON path.
		if(!PrismFileManager.isFile(basePathUri) && !PrismFileManager.isAsset(basePathUri)) {
			throw new UnsupportedSchemeException("Input basePathUri is not supported");
		}

		List<Filter> filters = new ArrayList<>();
		// Effects are converted in list order; a null filter is logged and dropped, so the result
		// may be shorter than the effect list, or empty.
		for (EffectModel effectModel : filterModel.getFilter()) {
			Filter filter = createFilter(basePathUri, effectModel);
			if(filter != null) {
				filters.add(filter);
			} else {
				Log.e(TAG, "parsing fail : " + basePathUri + "$" + effectModel.getType().toString());
			}
		}

		return filters;
	}

	public static List<Filter> parsingFromUri(Uri jsonFilePathUri) throws UnsupportedOperationException, UnsupportedSchemeException {
		if(!PrismFileManager.isAsset(jsonFilePathUri) && !PrismFileManager.isFile(jsonFilePathUri)) {
			throw new UnsupportedSchemeException("jsonFilePathUri is not supported");
		}

		try {
			String filterJson = readFileAsString(jsonFilePathUri);
			// The base is everything before the last separator: .../heart/filter.json gives
			// .../heart. The URI string must contain a separator, because lastIndexOf would return
			// -1 and substring would throw.
			Uri basePathUri = Uri.parse(jsonFilePathUri.toString().substring(0, jsonFilePathUri.toString().lastIndexOf(File.separator)));
			FilterModel filterModel = OldFilterParser.parsingFilterFromJson(filterJson);
			return makeFilters(basePathUri, filterModel);
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
			// A read failure returns null rather than an empty list, so callers must check for
			// both cases.
			return null;
		}
	}

	/**
	 * readLine drops line terminators and the lines are joined with nothing between them, so the
	 * text comes back as a single line.
	 */
	private static String readAll (Reader rd) throws IOException {
		// try-with-resources closes the buffered reader, and with it the wrapped reader, even when
		// reading fails.
		try (BufferedReader reader = new BufferedReader(rd)) {
			StringBuilder sb = new StringBuilder();

			for(String c = reader.readLine(); c != null; c = reader.readLine()) {
				sb.append(c);
			}

			reader.close();

			return sb.toString();
		}
	}

	private static String readFileAsString(Uri filePathUri) throws IOException {
		if(PrismFileManager.isAsset(filePathUri)) {
			InputStream stream = PrismFileManager.openInputStream(filePathUri);
			// Asset text is decoded explicitly as UTF-8, while the file branch relies on
			// FileReader with the platform default charset.
			InputStreamReader reader = new InputStreamReader(stream, "UTF-8");
			return readAll(reader, stream);
		} else {
			// The descriptor is opened read-only and is closed by the readAll overload once the
			// text is read.
			ParcelFileDescriptor pfd = PrismFileManager.openParcelFileDescriptor(filePathUri, "r");
			FileReader reader = new FileReader(pfd.getFileDescriptor());
			return readAll(reader, pfd);
		}
	}

	private static String readAll (Reader rd, InputStream stream) throws IOException {
		String result = readAll(rd);
		// Closes the underlying asset stream once the full text has been collected.
		stream.close();

		return result;
	}

	private static String readAll (Reader rd, ParcelFileDescriptor pfd) throws IOException {
		String result = readAll(rd);
		pfd.close();
		return result;
	}
}
