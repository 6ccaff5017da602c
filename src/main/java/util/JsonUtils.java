package util;

import app.log4.StickerLogger;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * JSON 형태의 데이터를 다루기 위한 함수 집합입니다
 */
public class JsonUtils {

    /**
     * 객체를 JSON 형태의 문자열로 변환합니다
     *
     * @param object 변환할 객체
     * @return JSON 형태의 문자열
     */
    public static String toJson(@Nullable Object object) {
        // Returns "" when serialization fails. A null object becomes the text "null".
        String jsonString = "";

        // A new mapper is built on each call.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            jsonString = objectMapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            StickerLogger.errorWithThrowable(JsonUtils.class, "[convertObjectToJsonString]", e);
        }

        return jsonString;
    }

    /**
     * JSON 형태의 파일을 객체로 변환합니다
     *
     * @param file  객체 형태로 변환할 JSON 데이터
     * @param clazz 변환하려고 하는 객체의 타입
     * @return 파라미터로 받은 clazz 형태의 객체
     */
    @Nullable
    public static <T> T fromFile(File file, Class<T> clazz) {
        // Returns null if the file can't be read or doesn't parse; the error is only logged.
        T data = null;

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            data = objectMapper.readValue(file, clazz);
        } catch (IOException e) {
            StickerLogger.errorWithThrowable(JsonUtils.class, "[parseObjectFromString]", e);
        }

        return data;
    }

    /**
     * JSON 형태의 문자열을 객체로 변환합니다
     *
     * @param jsonFormatString 객체 형태로 변환할 JSON 문자열
     * @param clazz            변환하려고 하는 객체의 타입
     * @return 파라미터로 받은 clazz 형태의 객체
     */
    @Nullable
    public static <T> T fromJson(String jsonFormatString, Class<T> clazz) {
        // Returns null on malformed JSON, and also for the literal text "null".
        T data = null;

        ObjectMapper objectMapper = new ObjectMapper();
        try {
            data = objectMapper.readValue(jsonFormatString, clazz);
        } catch (IOException e) {
            StickerLogger.errorWithThrowable(JsonUtils.class, "[parseObjectFromString]", e);
        }

        return data;
    }
}
