package app.provider

/**
 * The SDK's own providers bound to one [app.query.InitParams]. Two init calls are the same setup
 * only when they share this instance (a copied InitParams gets its own).
 */
internal class Provider
