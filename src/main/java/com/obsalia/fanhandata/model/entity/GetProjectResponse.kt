/*
 * Project response holding a status code, an optional project and optional salary arguments.
 */
package com.obsalia.fanhandata.model.entity

data class GetProjectResponse(val code: Int, val project: ProjectBean?, val salaryargs: SalaryArgs?)
