package wizard.group;

/**
 * An entry of the member lists of the group wizard: a group or user name and its kind ("Group" or
 * "User"). The list shows it as "( kind ) name", like the group list of the user wizard.
 */
public class GroupMember {
    public String name;
    public String kind;

    public GroupMember(String name, String kind) {
        this.name = name;
        this.kind = kind;
    }

    /**
     * For example, name "dev" and kind "Group" give "( Group ) dev".
     */
    public String toString() {
        return "( " + kind + " ) " + name;
    }
}
