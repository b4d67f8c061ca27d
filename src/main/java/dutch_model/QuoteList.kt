package dutch_model

/** The quotes of the q.json asset and their authors. */
class QuoteList(val quotes: List<QuoteEntry>, val authors: List<AuthorEntry>)

/**
 * authorId matches an AuthorEntry's id.
 */
class QuoteEntry(val text: String, val authorId: String)

class AuthorEntry(val id: String, val name: String)
