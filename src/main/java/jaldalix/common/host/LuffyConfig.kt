package jaldalix.common.host

/**
 * The configuration that Luffy's components are initialised with.
 */
class LuffyConfig
