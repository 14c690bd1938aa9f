package de.alvozo.common.io;

/**
 * Modul, für das ein Exporter erzeugt wird (wird dem AbstractExporter im Konstruktor übergeben).
 */
public class ExportModule
{
}
