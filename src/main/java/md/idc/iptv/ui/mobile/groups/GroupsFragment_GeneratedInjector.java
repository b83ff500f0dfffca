package md.idc.iptv.ui.mobile.groups;

/**
 * The generated component implements this; Hilt_GroupsFragment.inject() casts its component to
 * this type.
 */
public interface GroupsFragment_GeneratedInjector 
{

    /**
     * Injects members into a {@link GroupsFragment}.
     */
    void injectGroupsFragment(GroupsFragment groupsFragment);

}
