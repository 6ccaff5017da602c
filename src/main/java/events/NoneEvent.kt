package events

/**
 * An editor event that carries nothing: posted where the editor has no component to focus and
 * when back leaves a full-screen component.
 */
class NoneEvent
