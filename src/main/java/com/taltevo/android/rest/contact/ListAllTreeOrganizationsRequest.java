/*
 * Fetches the full organization tree and writes it, flattened into a list, to the organization
 * cache on a background task. This happens after the base class has handled the reply. Each tree
 * node becomes an organization object, and each child inherits its parent's name. A node whose
 * name is the literal 全部 is dropped together with its whole subtree. The flattened list runs depth
 * first, parent before children, and is cached under the root's id; if the root itself is dropped,
 * nothing is written.
 */
package com.taltevo.android.rest.contact;

import android.content.Context;

import com.taltevo.android.cache.OrganizationCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.rest.organization.ListAllTreeOrganizationsCommand;
import com.taltevo.rest.organization.ListAllTreeOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.organization.OrganizationTreeDTO;

import java.util.ArrayList;
import java.util.List;

public class ListAllTreeOrganizationsRequest extends RestRequestBase {

    private static final String TAG = ListAllTreeOrganizationsRequest.class.getSimpleName();

    public ListAllTreeOrganizationsRequest(Context context, ListAllTreeOrganizationsCommand cmd) {
        super(context, cmd);

        setApi("/org/listAllTreeOrganizations");
        setResponseClazz(ListAllTreeOrganizationsRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();

        // The conversion and the cache write run outside the result callback, in an async task
        // weakly bound to the context, after the base class has processed the response.
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(getContext()) {

            @Override
            protected Object doInBackground(Object instance, Object... params) {
                OrganizationTreeDTO response = ((ListAllTreeOrganizationsRestResponse) ListAllTreeOrganizationsRequest.this.getRestResponse()).getResponse();
                OrganizationDTO rootOrganization = toOrganizationDTO(response, null);
                if (rootOrganization != null) {
                    // The tree is converted a second time here for flattening; the first
                    // conversion only supplies the root and its id.
                    List<OrganizationDTO> organizations = getOrganizationDTOList(response, null);
                    Long rootOrganizationId = rootOrganization.getId();
                    OrganizationCache.updateAll(ListAllTreeOrganizationsRequest.this.getContext(), rootOrganizationId, organizations);
                }
                return null;
            }
        });
    }

    /**
     * Builds the flat list by converting the subtree and then walking it; returns an empty list
     * when the top node is dropped.
     */
    private List<OrganizationDTO> getOrganizationDTOList(OrganizationTreeDTO organizationTree, OrganizationTreeDTO parentOrganizationTree) {
        List<OrganizationDTO> organizations = new ArrayList<>();
        OrganizationDTO organization = toOrganizationDTO(organizationTree, parentOrganizationTree);
        getOrganizationDTO(organization, organizations);
        return organizations;
    }

    /**
     * Recursively maps one tree node to an organization object, returning null for a node named 全部
     * so that callers skip it and all its descendants. Children are converted with the current
     * node as their parent, so each child receives its parent's name. A node without a tree list
     * gets an empty children list, never null. Example: root A with children B (named 全部) and C,
     * where C has child D, yields A with a single child C that holds D.
     */
    private OrganizationDTO toOrganizationDTO(OrganizationTreeDTO organizationTree, OrganizationTreeDTO parentOrganizationTree) {
        OrganizationDTO organization = null;
        if (!"全部".equals(organizationTree.getOrganizationName())) {
            organization = new OrganizationDTO();
            organization.setId(organizationTree.getOrganizationId());
            organization.setName(organizationTree.getOrganizationName());
            organization.setParentId(organizationTree.getParentId());
            organization.setPath(organizationTree.getPath());
            organization.setDirectlyEnterpriseId(organizationTree.getDirectlyEnterpriseId());
            organization.setGroupType(organizationTree.getGroupType());
            if (parentOrganizationTree != null) {
                organization.setParentName(parentOrganizationTree.getOrganizationName());
            }

            List<OrganizationDTO> childrens = new ArrayList<>();
            List<OrganizationTreeDTO> trees = organizationTree.getTrees();
            if (trees != null) {
                for (OrganizationTreeDTO tree : trees) {
                    OrganizationDTO childrenOrganization = toOrganizationDTO(tree, organizationTree);
                    if (childrenOrganization != null) {
                        childrens.add(childrenOrganization);
                    }
                }
            }
            organization.setChildrens(childrens);
        }
        return organization;
    }

    /**
     * Pre-order traversal: appends the node, then each child in turn, so the example above gives
     * the list A, C, D. A null node adds nothing.
     */
    private void getOrganizationDTO(OrganizationDTO organization, List<OrganizationDTO> organizations) {
        if (organization == null) {
            return;
        }

        organizations.add(organization);
        List<OrganizationDTO> childrens = organization.getChildrens();
        if (childrens != null) {
            for (OrganizationDTO children : childrens) {
                getOrganizationDTO(children, organizations);
            }
        }
    }
}
