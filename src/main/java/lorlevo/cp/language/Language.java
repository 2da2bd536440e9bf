package lorlevo.cp.language;

/**
 * The plug-in's messages. LanguageUtil sets each text from the language file, under the
 * constant's name.
 */
public enum Language {

	PREFIX, CPM, CCPS, CPIS, CPGI, CPIF, CPINO, CPAS, CPHJ, CPAF, CPDS, CPLS, CPNC, CPF, CPMC, CPSO, CPSOF;

	private String text;

	void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		// Null until LanguageUtil runs, and when the language file lacks this constant's name.
		return text;
	}

	public String toChatString() {
		return PREFIX.text + " " + text;
	}
}
