package app.core.contract

/**
 * Marks the screens and fragments of the app; it declares no members.
 */
interface ContractMarker
