package document.subcomponent

/**
 * Recurrence of a type that the editor does not know; the original type stays in componentType
 * and its fields in the undefined fields.
 */
class UnknownRecurrenceSubComponent : RecurrenceSubComponent() {

    override fun getCtype(): String = "unknown"
}
