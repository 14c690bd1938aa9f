package de.alvozo.common.core;

import de.alvozo.common.datamodel.IBusinessObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Kopiert die Werte der Felder (Instanzvariablen) eines Objektes in ein anderes, flach (Referenzen werden übernommen).
 * Berücksichtigt werden auch die Felder der Oberklassen; statische und finale Felder bleiben unberührt.
 */
public class ObjectCopier {

	private static ObjectCopier instance = new ObjectCopier();

	private ObjectCopier() {
	}

	public static ObjectCopier getInstance() {
		return instance;
	}

	/**
	 * Übernimmt jedes Feld der Quelle in das gleichnamige Feld gleichen Typs des Ziels; die Klassen dürfen verschieden sein.
	 * Gibt es einen Namen mehrfach (verdeckte Felder), gilt jeweils das Feld der speziellsten Klasse.
	 * Felder ohne Gegenstück werden übergangen.
	 *
	 * @param target Ziel
	 * @param source Quelle
	 */
	public void copyCorrespondingFields(Object target, Object source) {
		// Names already taken by a more specific class. A hidden superclass field of the same name
		// is skipped, so the subclass value wins.
		Set<String> names = new HashSet<String>();
		for (Class<?> c = source.getClass(); c != null; c = c.getSuperclass()) {
			for (Field sourceField : c.getDeclaredFields()) {
				if (!isCopyable(sourceField) || !names.add(sourceField.getName())) {
					continue;
				}
				Field targetField = findField(target.getClass(), sourceField.getName());
				// A matching name is not enough: the declared types must be equal, so an int field
				// never receives a long or Integer value.
				if (targetField != null && isCopyable(targetField) && targetField.getType().equals(sourceField.getType())) {
					copy(target, targetField, source, sourceField);
				}
			}
		}
	}

	/**
	 * Kopiert alle Felder des Geschäftsobjektes, einschließlich Id, Status und Änderungsdaten, in ein Objekt derselben Klasse.
	 *
	 * @param target Ziel, von der Klasse der Quelle
	 * @param source Quelle
	 */
	public void copyBusinessObject(IBusinessObject target, IBusinessObject source) {
		for (Class<?> c = source.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (isCopyable(field)) {
					// The source's Field objects are applied to the target. The target must
					// therefore be an instance of the source's class; otherwise Field.set throws
					// IllegalArgumentException.
					copy(target, field, source, field);
				}
			}
		}
	}

	private static boolean isCopyable(Field field) {
		int modifiers = field.getModifiers();
		return !Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers);
	}

	/**
	 * @return das Feld der Klasse oder ihrer nächsten Oberklasse mit diesem Namen, sonst null
	 */
	private static Field findField(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.getName().equals(name)) {
					return field;
				}
			}
		}
		return null;
	}

	private static void copy(Object target, Field targetField, Object source, Field sourceField) {
		try {
			// Needed for private and protected fields, which reflection cannot read or write
			// otherwise.
			sourceField.setAccessible(true);
			targetField.setAccessible(true);
			targetField.set(target, sourceField.get(source));
		} catch (IllegalAccessException e) {
			// nach setAccessible nicht zu erwarten
			throw new IllegalStateException(e);
		}
	}
}
