package lorlevo.cp.language;

import lorlevo.cp.Core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Properties;

public class LanguageUtil {

	private static final String FILE = "language.properties";

	/**
	 * Copies the default language file into the data folder when it is not there yet, then sets
	 * every Language text from the file in the data folder.
	 */
	public LanguageUtil() {
		File file = new File(Core.getPlugin().getDataFolder(), FILE);
		Properties texts = new Properties();
		try {
			if (!file.exists()) {
				// The data folder need not exist yet on first start, and the copy would fail
				// without it.
				file.getParentFile().mkdirs();
				try (InputStream in = LanguageUtil.class.getResourceAsStream("/" + FILE)) {
					Files.copy(in, file.toPath());
				}
			}
			// Read as UTF-8, unlike Properties.load on a stream, which reads ISO-8859-1.
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				texts.load(in);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Could not read " + file, e);
		}
		for (Language l : Language.values()) {
			l.setText(texts.getProperty(l.name()));
		}
	}
}
