package app.login

/**
 * Holds the result of a login using the simple login feature.
 * Various member function is provided to query for various info.
 *
 */
data class SimpleLoginId(
    private val fullId: String,
    private val isLoggedIn: Boolean,
    private val hasSimpleLoginToken: Boolean,
    private val tokenCreatedTimeStamp: Long,
) {

    /** returns raw ID */
    fun getLoginId(): String = fullId

    /** returns the state of the simple login */
    fun hasSimpleLoginTokenState(): Boolean  = hasSimpleLoginToken
    /** Returns the Time of the token when created */
    fun getTokenTimeStamp() : Long = tokenCreatedTimeStamp
    /** Returns the state of the login process */
    fun isLoggedInState() : Boolean = isLoggedIn

    /**
     * Replaces the generated toString so the output is labelled NidSimpleLoginId instead of the
     * class name and shows all four private fields.
     */
    override fun toString(): String =
        "NidSimpleLoginId(fullId=$fullId, isLoggedIn=$isLoggedIn, hasSimpleLoginToken=$hasSimpleLoginToken, " +
            "tokenCreatedTimeStamp=$tokenCreatedTimeStamp)"
}
