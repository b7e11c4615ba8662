/*
 * Specializes BaseListData with Contact as its element type and adds no members of its own.
 */
package com.dalvira.common.model.contact;

import com.dalvira.common.model.BaseListData;

public class ContactData extends BaseListData<Contact>
{
}
