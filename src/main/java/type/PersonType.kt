package type

/** What of a person's a person page shows; the server names it. */
enum class PersonType(val server: String) {
    VIDEO("video")
}
