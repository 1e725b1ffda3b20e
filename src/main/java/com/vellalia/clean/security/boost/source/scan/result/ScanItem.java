/*
 * A mutable bean that carries one scan entry or result card. It holds identity fields (type, name,
 * package, path, label, version, size) and display fields (count, title, content, description,
 * virus name), plus selected and loading states. It has only accessors and no logic, so callers
 * fill in and read every field themselves. Unset strings are null, and the numbers and booleans
 * start at 0 and false.
 */
package com.vellalia.clean.security.boost.source.scan.result;

/**
 * SCanItem Data class
 */

public class ScanItem {

    /**
     * Category code of the item; this class places no limits on its values.
     */
    private int type;

    private String name;

    private String packageName;

    /**
     * Stored as an int, so values above 2,147,483,647 cannot be held here.
     */
    private int size;

    private String path;

    private String label;

    /**
     * Version text, kept as a free-form string, not a number.
     */
    private String version;

    /**
     * Starts false; it changes only through setSelected.
     */
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * What a result card shows: the number of entries, its title and text, and for a virus row
     * the description and name of what was found. loading is set while the card's clean runs.
     */
    private int count;

    private String title;

    private String content;

    private String description;

    private String virusName;

    private boolean loading;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
