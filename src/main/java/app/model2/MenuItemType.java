/*
 * Maps a menu item's type name to one of three kinds, each carrying a numeric id.
 */
package app.model2;

public enum MenuItemType {
    DETAILS("bundle", 1),
    SUBMENU("submenu", 2),
    DROPDOWN("dropdown", 3);

    private String typeName;
    private int typeId;

    MenuItemType(String typeName, int typeId) {
        this.typeName = typeName;
        this.typeId = typeId;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * An unknown or null name returns null, while "submenu" returns SUBMENU, whose getTypeId is 2.
     */
    public static MenuItemType fromTypeName(String typeName) {
        for (MenuItemType type : MenuItemType.values()) {
            if (type.typeName.equals(typeName)) {
                return type;
            }
        }
        return null;
    }
}
