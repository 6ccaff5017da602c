package app.login

import com.navercorp.nid.legacy.util.DeviceUtil
import java.security.SecureRandom
import kotlin.math.abs

/**
 * RSA정보를 담고있는 객체
 * @property n rsa modulus
 * @property e rsa exponent
 * @property key rsa key
 */
data class NidRSAKey(
    val n: String = "BC8472497A3BC0D444B5D94AAB2F5B24DC438046FB25887A8ECED791BC61D550376A91AFAB74DF32946869BC667EB951188AB6AB9F243856C7359D50D57B66D1D9A201AC30854709C884D84A6D39AC709EF5D9848620B3B601000A4578C5490664D714AD4A723A1F4AD6A4DCB57AA8D34AB8F1B62DE78E0F5B2CF58ED496C395",
    val e: String = "10001",
    val key: String = "100007220"
) {
    /**
     * 10자리 무작위 값과 보정된 단말 시각으로 만든 토큰값
     */
    val timestampToken: String

    /**
     * @return rsa modulus
     */
    fun getModulusAlias(): String {
        return n
    }

    /**
     * @return rsa exponent
     */
    fun getExponentAlias(): String {
        return e
    }

    /**
     * @return rsa key
     */
    fun getKeyAlias(): String {
        return key
    }

    /**
     * Runs on every construction, including copy(), so each copy gets a fresh token. The token is
     * outside equals.
     */
    init {
        // The random part is zero-padded to ten digits, e.g. 42 becomes "0000000042|" plus the
        // corrected timestamp.
        timestampToken = "@${String.format("%010d", abs(SecureRandom().nextLong()) % 10000000000)}|${DeviceUtil.getCorrectedTimeStamp()}"
    }
}
